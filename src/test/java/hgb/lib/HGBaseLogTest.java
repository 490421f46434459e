/*
 * Checks that only the kinds enabled by the mode bits are logged: first to the file named by the
 * settings resource, then, once the log file is cleared, to standard output. Each line carries a
 * date and time, a tab, a five-wide level tag, a tab, and the message, and ends in CRLF.
 */
package hgb.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/** Logging by mode, to the file named by setting fileLog or to standard output. */
public class HGBaseLogTest {

    @Test
    public void logsByModeToTheSettingsFileThenToStandardOutput() throws Exception {
        assertEquals(0, HGBaseSettings.fromFile("/log-settings.xml"));
        File log = new File("hgbase-test.log");
        // Deletes a log left by an earlier run, so the text read below comes from this test alone.
        log.delete();

        // Modes combine as bits; ERROR|WARN drops info lines and the untagged log call.
        HGBaseLog.setLogMode(HGBaseLog.LOG_ERROR | HGBaseLog.LOG_WARN);
        HGBaseLog.logError("disk full");
        HGBaseLog.logWarn("disk nearly full");
        HGBaseLog.logInfo("disk fine");
        HGBaseLog.log("untagged");
        String text = Files.readString(log.toPath());
        // The first line must be the date and time, the ERROR tag and the message, ending in CRLF;
        // (?s) lets .* cover the lines after it.
        assertTrue(text, text.matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\tERROR\tdisk full\r\n.*"));
        assertTrue(text, text.contains("\tWARN \tdisk nearly full\r\n"));
        assertFalse(text, text.contains("disk fine"));
        assertFalse(text, text.contains("untagged"));

        // With no file, output goes to System.out, which is captured here and restored in finally
        // so later output is printed normally.
        HGBaseLog.setLogFile(null);
        HGBaseLog.setLogMode(HGBaseLog.LOG_ALL);
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            HGBaseLog.logInfo("to stdout");
            HGBaseLog.setLogMode(HGBaseLog.LOG_NONE);
            HGBaseLog.logError("not at all");
        } finally {
            System.setOut(out);
        }
        assertTrue(captured.toString().contains("\tINFO \tto stdout"));
        assertFalse(captured.toString().contains("not at all"));
        // The file is unchanged, so nothing after setLogFile(null) was written to it.
        assertEquals(text, Files.readString(log.toPath()));
    }
}
