/*
 * Plays a WAV written at class setup, then sets error mode ALWAYS and asks for a missing resource.
 * That call must open an "Error" dialog and return false once OK is pressed. Finally it checks
 * that the nosound config option stops playback. The frame is built first from the settings
 * resource.
 */
package hgb.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Gui.dialog;
import static testutil.Gui.later;
import static testutil.Gui.message;
import static testutil.Gui.press;

import hgb.gui.HGBaseFrame;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/** Playing a clip from a resource, on the stand-in sound device (stubs/sound), and its error path. */
public class HGBaseSoundTest {

    @BeforeClass
    public static void start() throws Exception {
        // Builds the frame from the settings resource that the error text and config below come
        // from.
        new HGBaseFrame("/hgb/lib/xml/settings.xml");
        // a WAV of half a second of silence, as a class-path resource
        AudioFormat format = new AudioFormat(8000, 16, 1, true, false);
        // 8000 bytes of 16-bit mono are 4000 frames, and 4000 frames at 8000 Hz last half a
        // second.
        byte[] silence = new byte[8000];
        // Writes the file next to the /page.html resource, so it can be found as the class-path
        // resource /beep.wav.
        File wav = new File(HGBaseSoundTest.class.getResource("/page.html").toURI().resolve("beep.wav"));
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), format, 4000), AudioFileFormat.Type.WAVE, wav);
    }

    @Test
    public void playsAResourceClipAndReportsAMissingOne() throws Exception {
        assertTrue(HGBaseSound.playAudio("/beep.wav"));

        HGBaseSound.setErrorMode(HGBaseSound.ALWAYS);
        // playAudio blocks while its dialog is open, so it runs through later, and this thread
        // finds and closes the dialog before reading the result.
        CompletableFuture<Boolean> missing = later(() -> HGBaseSound.playAudio("/no-such.wav"));
        JDialog dlg = dialog();
        assertEquals("Error", dlg.getTitle());
        assertTrue(message(dlg), message(dlg).startsWith("The sound could not be played: "));
        press(dlg, "OK");
        // The 10-second limit keeps a dialog that never closes from hanging the test.
        assertFalse(missing.get(10, TimeUnit.SECONDS));

        // With nosound set, playAudio returns false even for a clip that exists.
        HGBaseConfig.set("nosound", true);
        assertFalse(HGBaseSound.playAudio("/beep.wav"));
    }
}
