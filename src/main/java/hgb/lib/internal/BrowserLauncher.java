package hgb.lib.internal;

import hgb.lib.HGBaseLog;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens web pages in the user's browser.
 */
public final class BrowserLauncher {

	private BrowserLauncher() {
	}

	/**
	 * Opens the URL with the desktop's browser; where Java cannot browse, with xdg-open. A failure
	 * is logged, never thrown.
	 */
	public static void openURL(String url) {
		try {
			// Both checks are needed: a supported Desktop may still lack the browse action.
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
				Desktop.getDesktop().browse(new URI(url));
			} else {
				// start() does not wait, so an error inside xdg-open itself is not seen here.
				new ProcessBuilder("xdg-open", url).start();
			}
		} catch (Exception e) {
			HGBaseLog.logError("Could not open '" + url + "': " + e.getMessage());
		}
	}
}
