/*
 * Plays audio resources unless the nosound option is set. A path is first tried as a settings key
 * naming the resource, then used as it stands. Started clips are kept in a list that a Swing
 * timer, created on the first play, prunes of finished clips. Load and play failures show an error
 * dialog as errorMode allows: NONE never, ONCE until a success resets it, ALWAYS on each failure.
 */
package hgb.lib;

import hgb.gui.HGBaseDialog;
import hgb.gui.HGBaseFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.swing.Timer;

public final class HGBaseSound {

	private static final String CONFIG_NOSOUND = "nosound";

	public static final int NONE = 0x0;
	public static final int ONCE = 0x1;
	public static final int ALWAYS = 0x2;

	/**
	 * A clip count, not a time: pruning starts only when more than this many clips are held.
	 */
	public static int timeOut = 5;

	private static int errorMode = NONE;

	private static boolean loadSoundError = false;

	private static boolean playSoundError = false;

	private static List<Clip> listClips = null;

	private HGBaseSound() {
	}

	private static void initSoundTimer() {
		listClips = new ArrayList<Clip>();
		Timer t = new Timer(100, new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent ev) {
				// With timeOut 5, a sixth clip triggers a pass that closes each inactive clip;
				// walking backwards keeps removals from shifting unvisited indexes.
				if (listClips.size() > timeOut) {
					for (int i = listClips.size() - 1; i >= 0; i--) {
						Clip ac = listClips.get(i);
						if (!ac.isActive()) {
							ac.stop();
							ac.close();
							listClips.remove(ac);
						}
					}
				}
			};
		}
		);
		t.start();
	}

	static protected AudioInputStream loadAudio(String path) {
		try {
			// The resource is resolved through the main frame's class.
			AudioInputStream ais = AudioSystem.getAudioInputStream(HGBaseFrame.getInstance().getClass().getResource(path));

			loadSoundError = false;

			return ais;
		} catch (Exception e) {
			// && binds tighter than ||, so ONCE reports only the first failure since a load
			// succeeded.
			if (HGBaseSound.getErrorMode() == ONCE && !loadSoundError || HGBaseSound.getErrorMode() == ALWAYS) {
				loadSoundError = true;

				String[] ph = new String[1];
				ph[0] = e.getMessage();
				HGBaseDialog.printError("error.sound", ph, HGBaseFrame.getInstance());
			}
			return null;
		}
	}

	static public boolean playAudio(String path) {
		if (!HGBaseConfig.getBoolean(CONFIG_NOSOUND)) {
			String file = HGBaseSettings.get(path);
			if (file == null) {
				file = path;
			}

			return playAudio(loadAudio(file));
		}

		return false;
	}

	static protected boolean playAudio(AudioInputStream asPlay) {
		if (asPlay != null) {
			if (listClips == null) {
				initSoundTimer();
			}
			// The clip holds the data once opened, so the stream is closed on either path.
			try (AudioInputStream stream = asPlay) {
				AudioFormat format = stream.getFormat();
				DataLine.Info info = new DataLine.Info(Clip.class, stream.getFormat(),
						((int) stream.getFrameLength() * format.getFrameSize()));
				Clip actualClip;
				actualClip = (Clip) AudioSystem.getLine(info);
				actualClip.open(stream);
				actualClip.start();
				// Held for the timer, which closes the clip once it stops.
				listClips.add(actualClip);

				playSoundError = false;
				return true;
			} catch (Exception e) {
				System.out.println("erroMode: " + getErrorMode());
				if (HGBaseSound.getErrorMode() == ONCE && !playSoundError || HGBaseSound.getErrorMode() == ALWAYS) {
					playSoundError = true;

					String[] ph = new String[1];
					ph[0] = e.getMessage();
					System.out.println("error: " + HGBaseText.getText("error.sound", ph));
					HGBaseDialog.printError("error.sound", ph, HGBaseFrame.getInstance());
				}
				return false;
			}
		}
		return false;
	}

	public static int getErrorMode() {
		return errorMode;
	}

	public static void setErrorMode(int errorMode) {
		// Any other value is ignored and the current mode is kept.
		if (errorMode == ONCE || errorMode == ALWAYS || errorMode == NONE) {
			HGBaseSound.errorMode = errorMode;
		}
	}
}
