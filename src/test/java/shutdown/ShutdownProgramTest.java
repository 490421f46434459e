/*
 * Drives the whole Shutdown program through its menu items, slider and buttons; main builds it
 * once in this JVM. The tests check texts, stored config, dialogs and which commands run. Commands
 * use the sudo found first on PATH, and setup fails unless that is the copy in stubs/. The tests
 * treat a file at SHUTDOWN_STUB_STATE as a pending shutdown, with its first word the minutes. Each
 * test starts with the real os.name, empty command settings and no state file, and must leave no
 * dialog open. Clicks that open a dialog go through clickLater, so this thread stays free to find
 * and press the modal dialog.
 */
package shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testutil.Gui.clickLater;
import static testutil.Gui.dialog;
import static testutil.Gui.find;
import static testutil.Gui.message;
import static testutil.Gui.noDialog;
import static testutil.Gui.onEdt;
import static testutil.Gui.press;

import hgb.gui.HGBaseFrame;
import hgb.gui.HGBaseHTMLPage;
import hgb.lib.HGBaseConfig;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Shutdown program as its main builds it, under Xvfb, with stubs/ first on PATH (pom.xml).
 */
public class ShutdownProgramTest {

    /**
     * Saved before any test sets os.name to a system with no default command, so reset can put it
     * back.
     */
    private static final String LINUX = System.getProperty("os.name");
    /**
     * The environment variable must be set, because new File(null) throws and the class then fails
     * before any test runs.
     */
    private static final File STATE = new File(System.getenv("SHUTDOWN_STUB_STATE"));

    /**
     * Static and built once, so state such as the chosen accuracy carries over from one test to
     * the next.
     */
    private static ShutdownMain frame;
    private static ShutdownMenu menu;
    private static JSlider slider;
    private static JLabel lbTime;
    private static JButton btShutdown;
    private static JButton btCancel;
    /**
     * Captured at setup, before any test can move the slider, because test order is not fixed.
     */
    private static int startValue;
    private static String startLabel;

    @BeforeClass
    public static void startProgram() throws Exception {
        // Never let a test reach the real shutdown command.
        String sudo = new String(new ProcessBuilder("sh", "-c", "command -v sudo").start().getInputStream().readAllBytes()).trim();
        assertTrue("stubs/ must come first on PATH, found " + sudo, sudo.endsWith("stubs/sudo"));

        // built on the event thread: Swing is not thread-safe, and a race here ends the JVM
        onEdt(() -> ShutdownMain.main(new String[0]));
        frame = (ShutdownMain) HGBaseFrame.getInstance();
        menu = frame.getShutdownMenu();
        // An empty event-thread task waits until the events queued while the frame was built have
        // run.
        onEdt(() -> { });
        slider = find(frame.getShutdownPanel(), JSlider.class).get(0);
        List<JLabel> labels = find(frame.getShutdownPanel(), JLabel.class);
        // The time label is the panel's last label; the first is the "Shutdown in:" heading.
        lbTime = labels.get(labels.size() - 1);
        List<JButton> buttons = find(frame.getShutdownPanel(), JButton.class);
        // Buttons in panel order: Shutdown first, Cancel second.
        btShutdown = buttons.get(0);
        btCancel = buttons.get(1);
        startValue = slider.getValue();
        startLabel = lbTime.getText();
    }

    @Before
    public void reset() {
        System.setProperty("os.name", LINUX);
        // Empty command settings make the program fall back on its default commands, which the
        // default-command test relies on.
        HGBaseConfig.set("command.shutdown", "");
        HGBaseConfig.set("command.cancel", "");
        STATE.delete();
    }

    @After
    public void noDialogLeft() {
        // A dialog left open by a failing test would block the tests after it.
        assertTrue(noDialog());
    }

    private void click(String id) {
        // clickLater queues the click, and the empty onEdt waits until the click and what it
        // queued have run.
        clickLater(menu.getMenuItem(id));
        onEdt(() -> { });
    }

    /** Every text of the menu, its submenus and the panel. */
    private static void assertNoMissingText(java.awt.Component c) {
        if (c instanceof javax.swing.AbstractButton || c instanceof JLabel) {
            String text = c instanceof JLabel ? ((JLabel) c).getText() : ((javax.swing.AbstractButton) c).getText();
            // A text starting with "?" means a key had no message, as in the "?: " form getText
            // gives.
            assertFalse(text, text.startsWith("?"));
        }
        // A JMenu keeps its items in its popup, which getMenuComponents reaches and getComponents
        // does not.
        java.awt.Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents() : ((java.awt.Container) c).getComponents();
        for (java.awt.Component child : children) {
            assertNoMissingText(child);
        }
    }

    private void setSlider(int seconds) {
        onEdt(() -> slider.setValue(seconds));
    }

    /** A script that appends its arguments as a line to a log, for commands the test configures. */
    private File logScript(File log) throws Exception {
        File script = File.createTempFile("cmd", ".sh");
        // "$@" appends all the arguments as one line, so the log shows which commands ran, with
        // what values and in what order.
        Files.writeString(script.toPath(), "#!/bin/sh\necho \"$@\" >> " + log + "\n");
        script.setExecutable(true);
        return script;
    }

    @Test
    public void startShowsMenuSliderAtFourHoursAndButtons() {
        assertEquals("Shutdown", frame.getTitle());
        assertTrue(frame.isVisible());
        assertEquals("File", menu.getMenu(0).getText());
        assertEquals("Settings", menu.getMenu(1).getText());
        assertEquals("Help", menu.getMenu(2).getText());
        // 14400 s is four hours, the starting time when no remembered time is used.
        assertEquals(14400, startValue);
        // Hours are padded to three characters, minutes and seconds to two digits.
        assertEquals("  4 h   00 m   00 s", startLabel);
        assertEquals("Shutdown", btShutdown.getText());
        assertEquals("Cancel", btCancel.getText());
    }

    @Test
    public void accuracySetsRangeTicksAndSnappingAndIsStored() {
        click("accuracy.15minutes");
        assertEquals("accuracy.15minutes", HGBaseConfig.get("accuracy"));
        // At 15-minute accuracy the minimum is 900 s (15 min), the maximum 28800 s (8 h), and
        // ticks fall every 900 s with snapping on.
        assertEquals(900, slider.getMinimum());
        assertEquals(28800, slider.getMaximum());
        assertEquals(900, slider.getMinorTickSpacing());
        assertTrue(slider.getSnapToTicks());
        setSlider(1000);
        // 1000 snaps down to 900, which shows as 15 minutes.
        assertEquals("  0 h   15 m   00 s", lbTime.getText());

        click("accuracy.seconds");
        assertEquals(300, slider.getMinimum());
        assertFalse(slider.getSnapToTicks());
        setSlider(3725);
        // 3725 s is 1 h 2 min 5 s, kept exactly because seconds accuracy does not snap.
        assertEquals("  1 h   02 m   05 s", lbTime.getText());

        // an off-grid time rounds down to the grid and stays there; a time on the grid never moves
        click("accuracy.15minutes");
        // 3725 rounds down to 3600 on the 15-minute grid and stays at 3600 when switched back to
        // seconds.
        assertEquals(3600, slider.getValue());
        click("accuracy.seconds");
        assertEquals(3600, slider.getValue());
        for (int hours : new int[] {4, 8}) {
            setSlider(hours * 3600);
            // 4 h and 8 h lie on every grid, so no sequence of switches, repeats included, may
            // move them; 8 h is also the maximum.
            for (String id : new String[] {"30minutes", "30minutes", "seconds", "15minutes", "5minutes", "5minutes", "seconds"}) {
                click("accuracy." + id);
                assertEquals(id, hours * 3600, slider.getValue());
            }
        }
    }

    @Test
    public void languageSwitchChangesMenuPanelAndDialogs() {
        assertNoMissingText(menu);
        assertNoMissingText(frame.getShutdownPanel());
        click("lan.de");
        // finally switches back to English, so the later tests that compare English texts still
        // pass if this one fails.
        try {
            assertNoMissingText(menu);
            assertNoMissingText(frame.getShutdownPanel());
            assertEquals("Einstellungen", menu.getMenu(1).getText());
            assertEquals("Genauigkeit", ((JMenu) menu.getMenuItem("accuracy")).getText());
            assertEquals("Nach dem Befehl beenden", ((JMenuItem) menu.getMenuItem("autoexit")).getText());
            assertEquals("Herunterfahren", btShutdown.getText());
            assertEquals("Herunterfahren in:", find(frame.getShutdownPanel(), JLabel.class).get(0).getText());

            // With no default cancel command for this system, Cancel shows the error dialog, here
            // in German.
            System.setProperty("os.name", "Plan9");
            clickLater(btCancel);
            JDialog dlg = dialog();
            assertEquals("Fehler", dlg.getTitle());
            assertEquals("Es gibt keinen Befehl zum Abbrechen.", message(dlg));
            press(dlg, "OK");
        } finally {
            click("lan.en");
        }
        assertEquals("Settings", menu.getMenu(1).getText());
        assertEquals("Shutdown", btShutdown.getText());
    }

    @Test
    public void lookAndFeelSwitchRepaintsInTheChosenOne() {
        UIManager.LookAndFeelInfo[] lafs = UIManager.getInstalledLookAndFeels();
        int nimbus = 0;
        while (!lafs[nimbus].getName().equals("Nimbus")) {
            nimbus++;
        }
        click("laf." + nimbus);
        assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
        // Nimbus is built on Synth, so a Synth slider UI shows the components were updated to the
        // new look.
        assertTrue(slider.getUI().getClass().getName().contains("Synth"));
        assertEquals("laf." + nimbus, HGBaseConfig.get("laf"));
        // Switches back to the first installed look for the following tests.
        click("laf.0");
        assertEquals(lafs[0].getName(), UIManager.getLookAndFeel().getName());
    }

    @Test
    public void aboutShowsNameVersionCopyrightAndCopiesTheLink() throws Exception {
        click("about");
        JDialog dlg = dialog();
        HGBaseHTMLPage page = find(dlg, HGBaseHTMLPage.class).get(0);
        String text = page.getDocument().getText(0, page.getDocument().getLength());
        assertTrue(dlg.getTitle(), dlg.getTitle().contains("Shutdown"));
        assertTrue(text, text.contains("Shutdown 1.0"));
        assertTrue(text, text.contains("Copyright (C) hgb"));
        URL url = new URL("https://example.org/shutdown");
        // Fires a link activation as a click in the page would; the handler must put the URL on
        // the system clipboard.
        onEdt(() -> page.fireHyperlinkUpdate(new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, url)));
        assertEquals(url.toString(), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        press(dlg, "OK");
    }

    @Test
    public void shutdownCancelsFirstThenRunsDefaultCommandWithMinutes() throws Exception {
        click("accuracy.seconds");
        setSlider(5430);
        // A pending shutdown, which the program has to cancel before it schedules a new one.
        Files.writeString(STATE.toPath(), "999 pending\n");
        clickLater(btShutdown);
        assertTrue(noDialog());
        // 5430 s is 90.5 minutes; the default command receives 90, so the minutes are rounded
        // down.
        assertEquals("90", Files.readString(STATE.toPath()).split(" ")[0]);
        // The time used is stored as lasttime, which getInitialTime reads.
        assertEquals(5430, HGBaseConfig.getInt("lasttime"));
    }

    @Test
    public void shutdownFillsSecondsAndCancelsBeforeShutdownWithoutError() throws Exception {
        File log = File.createTempFile("commands", ".log");
        File script = logScript(log);
        // With this configuration, both %s and %t expand to the seconds, giving 3725 twice.
        HGBaseConfig.set("command.shutdown", script + " shutdown %s %t");
        HGBaseConfig.set("command.cancel", script + " cancel");
        click("accuracy.seconds");
        setSlider(3725);
        clickLater(btShutdown);
        assertTrue(noDialog());
        // Cancel runs before shutdown even when nothing is pending.
        assertEquals("cancel\nshutdown 3725 3725\n", Files.readString(log.toPath()));
    }

    @Test
    public void shutdownErrorsForNoCommandBadPlaceholdersAndFailure() {
        System.setProperty("os.name", "Plan9");
        clickLater(btShutdown);
        JDialog dlg = dialog();
        assertEquals("There is no shutdown command.", message(dlg));
        press(dlg, "OK");

        // A command with neither placeholder and one with both %m and %s are both rejected.
        for (String cmd : new String[] {"shutdown -h now", "shutdown %m %s"}) {
            HGBaseConfig.set("command.shutdown", cmd);
            clickLater(btShutdown);
            dlg = dialog();
            assertTrue(message(dlg), message(dlg).startsWith("The shutdown command needs either"));
            press(dlg, "OK");
        }

        System.setProperty("os.name", LINUX);
        // The shutdown on PATH rejects -x; its exit status 2 is shown in the message, and no
        // pending state is recorded.
        HGBaseConfig.set("command.shutdown", "sudo shutdown -x %m");
        clickLater(btShutdown);
        dlg = dialog();
        assertEquals("The command failed: 2", message(dlg));
        press(dlg, "OK");
        assertFalse(STATE.exists());
    }

    @Test
    public void cancelRunsCancelCommandAndReportsFailureAndMissingCommand() throws Exception {
        // With a shutdown pending, Cancel succeeds silently and removes the state file.
        Files.writeString(STATE.toPath(), "60 pending\n");
        clickLater(btCancel);
        assertTrue(noDialog());
        assertFalse(STATE.exists());

        // A second Cancel with nothing pending reports the command's failure status 1.
        clickLater(btCancel);
        JDialog dlg = dialog();
        assertEquals("The command failed: 1", message(dlg));
        press(dlg, "OK");

        System.setProperty("os.name", "Plan9");
        clickLater(btCancel);
        dlg = dialog();
        assertEquals("There is no cancel command.", message(dlg));
        press(dlg, "OK");
    }

    @Test
    public void commandsDialogFillsDefaultsStoresOnOkAndDiscardsOnCancel() throws Exception {
        HGBaseConfig.set("command.shutdown", "old %m");
        click("settings.commands");
        JDialog dlg = dialog();
        List<JTextField> fields = find(dlg, JTextField.class);
        assertEquals("old %m", fields.get(0).getText());
        // The cancel field starts from the stored empty value, not from a default.
        assertEquals("", fields.get(1).getText());
        onEdt(() -> fields.get(1).setText("changed"));
        // Cancel discards the edit, so neither stored command changes.
        press(dlg, "Cancel");
        assertEquals("old %m", HGBaseConfig.get("command.shutdown"));
        assertEquals("", HGBaseConfig.get("command.cancel"));

        click("settings.commands");
        dlg = dialog();
        List<JTextField> fields2 = find(dlg, JTextField.class);
        for (JButton b : find(dlg, JButton.class)) {
            // Clicks every button with this text, so both fields get their defaults.
            if ("Fill default".equals(b.getText())) {
                onEdt(b::doClick);
            }
        }
        assertEquals("sudo shutdown -h +%m", fields2.get(0).getText());
        assertEquals("sudo shutdown -c", fields2.get(1).getText());
        press(dlg, "OK");
        assertEquals("sudo shutdown -h +%m", HGBaseConfig.get("command.shutdown"));
        assertEquals("sudo shutdown -c", HGBaseConfig.get("command.cancel"));

        // the next Shutdown uses the stored command
        click("accuracy.seconds");
        setSlider(600);
        clickLater(btShutdown);
        assertTrue(noDialog());
        // 600 s gives 10 minutes, passed through the stored command's +%m.
        assertEquals("10", Files.readString(STATE.toPath()).split(" ")[0]);
    }

    @Test
    public void initialTimeIsTheRememberedOneOnlyWhenSwitchedOnAndPositive() {
        // The remembered time is used only when remembertime is on and lasttime is above zero;
        // otherwise the result is 14400.
        HGBaseConfig.set("lasttime", 5400);
        HGBaseConfig.set("remembertime", false);
        assertEquals(14400, ShutdownConfig.getInitialTime());
        HGBaseConfig.set("remembertime", true);
        assertEquals(5400, ShutdownConfig.getInitialTime());
        HGBaseConfig.set("lasttime", 0);
        assertEquals(14400, ShutdownConfig.getInitialTime());
    }
}
