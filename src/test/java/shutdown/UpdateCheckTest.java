package shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static testutil.Gui.clickLater;
import static testutil.Gui.dialog;
import static testutil.Gui.message;
import static testutil.Gui.press;

import hgb.gui.HGBaseFrame;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Help > Check for update against a version server on this machine, at the settings' updateUrl. */
public class UpdateCheckTest {

    private static HttpServer server;
    /**
     * Volatile because the test thread writes the field while the HTTP server's thread reads it
     * for each request.
     */
    private static volatile String published;

    @BeforeClass
    public static void start() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18642), 0);
        server.createContext("/version.txt", exchange -> {
            byte[] body = published.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // onEdt blocks until main returns, so the frame is built before any test looks it up.
        testutil.Gui.onEdt(() -> ShutdownMain.main(new String[0]));
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
    }

    private String check() {
        JMenuItem item = (JMenuItem) HGBaseFrame.getInstance().getMenu().getMenuItem("help.update.check");
        // Clicks from the event queue, because the modal result dialog would otherwise block this
        // thread.
        clickLater(item);
        JDialog dlg = dialog();
        assertEquals("Check for update", dlg.getTitle());
        String text = message(dlg);
        press(dlg, "OK");
        long end = System.currentTimeMillis() + 5000;
        // Polls for up to 5 s until the menu item's icon is cleared, and assertNull then fails if
        // it never is. The 300 ms pause lets pending events finish before the next check starts.
        while (item.getIcon() != null && System.currentTimeMillis() < end) {
            testutil.Gui.sleep(50);
        }
        assertNull(item.getIcon());
        testutil.Gui.sleep(300);
        return text;
    }

    @Test
    public void newerUpToDateOlderAndUnreachable() {
        // The trailing newline must not reach the message: the expected text ends in 1.1.
        published = "1.1\n";
        assertEquals("A new version is available: 1.1", check());
        published = "1.0";
        assertEquals("Your version is up to date.", check());
        published = "0.9";
        assertEquals("Your version is newer than the published one.", check());
        // After stop(0) nothing listens on the port, so the same request now fails.
        server.stop(0);
        assertEquals("The update information could not be read.", check());
    }
}
