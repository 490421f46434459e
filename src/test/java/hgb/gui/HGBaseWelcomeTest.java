package hgb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static testutil.Gui.onEdt;

import java.awt.Window;

import javax.swing.JWindow;

import org.junit.Test;

/** The welcome screen named by the settings, as a frame shows it while it starts. */
public class HGBaseWelcomeTest {

    @Test
    public void welcomeScreenShowsTheImageWhileTheFrameStartsUntilRemoved() {
        // Built on the event thread; the settings file names the welcome image.
        onEdt(() -> new HGBaseFrame("/welcome-settings.xml", true));
        JWindow welcome = null;
        // Takes the last showing JWindow; the welcome screen is expected to be the only one.
        for (Window w : Window.getWindows()) {
            if (w instanceof JWindow && w.isShowing()) {
                welcome = (JWindow) w;
            }
        }
        assertNotNull(welcome);
        // the main image (16 wide) plus a one-pixel border each side
        assertEquals(16 + 2, welcome.getWidth());
        // Removed on the event thread, after which the window must no longer show.
        onEdt(() -> HGBaseWelcome.getInstance().removeWelcomeScreen());
        assertFalse(welcome.isShowing());
    }
}
