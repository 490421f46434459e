/*
 * Starts ShutdownDriver in a separate JVM whose working folder is a fresh temporary folder,
 * passing a mode as its only argument, and checks the exit code and what that process leaves
 * behind. It leaves shutdown-config.xml in that folder and a state file whose path is given in the
 * SHUTDOWN_STUB_STATE environment variable. Each test runs the driver several times in order, so a
 * later process reads the config an earlier one stored.
 */
package shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hgb.lib.internal.IntBooleanStringMap;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Exit and restart: the program runs as its own process, in a folder of its own. */
public class ShutdownRestartTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Console output of the last run(). It is used as the assertion message, so a wrong exit code
     * shows what the child printed.
     */
    private String output;

    private int run(String mode) throws Exception {
        // Uses the test JVM's own java executable and class path, so the child can load
        // ShutdownDriver and everything the tests see.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), ShutdownDriver.class.getName(), mode);
        pb.directory(tmp.getRoot());
        pb.environment().put("SHUTDOWN_STUB_STATE", new File(tmp.getRoot(), "state").getPath());
        pb.redirectErrorStream(true);
        Process p = pb.start();
        // A hang longer than 60 s fails here; calling exitValue on a process still running would
        // throw instead.
        assertTrue("program did not end", p.waitFor(60, TimeUnit.SECONDS));
        output = new String(p.getInputStream().readAllBytes());
        return p.exitValue();
    }

    private IntBooleanStringMap config() {
        IntBooleanStringMap config = new IntBooleanStringMap();
        assertEquals(0, config.fromFile(new File(tmp.getRoot(), "shutdown-config.xml").getPath(), "config", "option",
                "code", "value"));
        return config;
    }

    @Test
    public void windowCloseStoresConfigAndRestartReadsItBack() throws Exception {
        assertEquals(output, 0, run("close"));
        IntBooleanStringMap config = config();
        assertEquals(40, config.getInt("last_x"));
        assertEquals(50, config.getInt("last_y"));
        assertEquals(640, config.getInt("last_width"));
        assertEquals(300, config.getInt("last_height"));
        assertEquals("accuracy.30minutes", config.get("accuracy"));
        assertEquals("lan.de", config.get("language"));
        assertEquals(5400, config.getInt("lasttime"));

        assertEquals(output, 0, run("report"));
        // The second process must show the geometry and the lasttime of 5400 that the close run
        // wrote, which proves the config survives the restart.
        assertTrue(output, output.contains("640x300 at 40,50 min=1800 value=5400 Herunterfahren Nimbus"));
    }

    @Test
    public void menuExitEndsAndAutoExitEndsAfterSuccessfulShutdown() throws Exception {
        assertEquals(output, 0, run("menu"));
        IntBooleanStringMap config = config();
        assertEquals(0, config.getInt("last_state"));

        // The file is edited between runs, so the shutdown process starts with autoexit already
        // set.
        config.set("autoexit", true);
        config.toFile(new File(tmp.getRoot(), "shutdown-config.xml").getPath(), "config", "option", "code", "value");
        assertEquals(output, 0, run("shutdown"));
        // Only the first space-separated field of the state file is compared.
        assertEquals("240", Files.readString(new File(tmp.getRoot(), "state").toPath()).split(" ")[0]);
        // Calls config() again because the local map still holds the values read before the
        // shutdown run.
        assertEquals(14400, config().getInt("lasttime"));
    }
}
