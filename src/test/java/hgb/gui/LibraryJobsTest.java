/*
 * Calls the library as a program built on it would: one frame with a menu, an empty panel and a
 * two-part status bar is built on the event thread in start and shared by all tests. The frame's
 * settings come from the resource /hgb/lib/xml/settings.xml. Each dialog test starts the blocking
 * call with later, which hands back a CompletableFuture, and fetches the open dialog with
 * dialog(). It then acts on that dialog and reads the call's result through get. The tests cover
 * the config dialog with every kind of item, the confirm, OK/cancel and save dialogs, an HTML page
 * dialog, the wait-task dialog with cancel, the font chooser and the menu tools.
 */
package hgb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testutil.Gui.dialog;
import static testutil.Gui.find;
import static testutil.Gui.later;
import static testutil.Gui.message;
import static testutil.Gui.onEdt;
import static testutil.Gui.press;

import hgb.gui.config.HGBaseConfigCheckBox;
import hgb.gui.config.HGBaseConfigColorChooser;
import hgb.gui.config.HGBaseConfigComboBox;
import hgb.gui.config.HGBaseConfigDialog;
import hgb.gui.config.HGBaseConfigFontChooser;
import hgb.gui.config.HGBaseConfigShortcutField;
import hgb.gui.config.HGBaseConfigSlider;
import hgb.gui.config.HGBaseConfigTextField;
import hgb.gui.menu.HGBaseMenu;
import hgb.gui.menu.HGBaseMenuTools;
import hgb.gui.util.fontchooser.HGBaseFontChooser;
import hgb.gui.util.waittask.WaitTask;
import hgb.gui.util.waittask.WaitTaskDialog;
import hgb.lib.HGBaseConfig;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import org.junit.BeforeClass;
import org.junit.Test;

/** The library's calls and dialogs, called as a program built on hgb calls them. */
public class LibraryJobsTest {

    /**
     * Shared by every test; it is written on the event thread in start.
     */
    private static HGBaseFrame frame;

    @BeforeClass
    public static void start() {
        onEdt(() -> {
            // HGBaseMenu, built on the next line, reads its entries from the file that this
            // settings resource names under "fileMenu".
            frame = new HGBaseFrame("/hgb/lib/xml/settings.xml");
            frame.setMenu(new HGBaseMenu(frame));
            frame.setPanel(new HGBasePanel());
            // Two status panels; status panel 1 is then made the progress panel, and the wait-task
            // test reads its bar there.
            frame.setStatusBar(new HGBaseStatusBar(new int[] {0, 80}));
            frame.getStatusBar().setProgressPanel(1);
        });
    }

    /**
     * CompletableFuture.get with a limit throws TimeoutException after 15 seconds, so a dialog
     * that never closes fails the test instead of hanging it.
     */
    private static <T> T get(CompletableFuture<T> result) throws Exception {
        return result.get(15, TimeUnit.SECONDS);
    }

    /** A config dialog with every kind of config item. */
    private static class AllItemsDialog extends HGBaseConfigDialog {
        HGBaseConfigCheckBox check;
        HGBaseConfigComboBox combo;
        HGBaseConfigSlider slider;
        HGBaseConfigTextField text;
        HGBaseConfigTextField password;
        HGBaseConfigShortcutField shortcut;
        HGBaseConfigColorChooser color;
        HGBaseConfigFontChooser font;

        AllItemsDialog() {
            // The third argument is an option of its own; after OK it is stored as "1", as the
            // test's last check on c.ask shows.
            super(frame, "Options", "c.ask");
        }

        @Override
        protected void createComponents(HGBasePanel dlg) {
            HGBasePanel p = new HGBasePanel();
            // "exit" is the text ID and c.check the option; a checked box is stored as "1".
            p.add(check = new HGBaseConfigCheckBox("exit", "c.check"));
            // The combo box stores the text of the selected item, "blue" for index 2.
            p.add(combo = new HGBaseConfigComboBox("c.combo", new JComboBox<>(new String[] {"red", "green", "blue"})));
            // Slider range 0 to 10; the test sets 7.
            p.add(slider = new HGBaseConfigSlider("c.slider", 0, 10));
            p.add(text = new HGBaseConfigTextField("c.text"));
            // The true argument makes a password field; the stored value is still the typed text.
            p.add(password = new HGBaseConfigTextField("c.password", true));
            p.add(shortcut = new HGBaseConfigShortcutField("c.key"));
            p.add(color = new HGBaseConfigColorChooser("c.color", Color.RED));
            // The font item starts from serif, plain, 12, and the test leaves it there.
            p.add(font = new HGBaseConfigFontChooser(frame, "c.font", new Font(Font.SERIF, Font.PLAIN, 12)));
            dlg.add(p);
        }
    }

    @Test
    public void configDialogStoresEveryItemOnOkNoneOnCancelAndShowsStoredValues() throws Exception {
        AllItemsDialog first = new AllItemsDialog();
        // first::show blocks until the dialog closes and gives true for OK, false for Cancel.
        CompletableFuture<Boolean> ok = later(first::show);
        JDialog dlg = dialog();
        // All values are set on the event thread, as Swing components need.
        onEdt(() -> {
            first.check.setSelected(true);
            first.combo.setSelectedIndex(2);
            first.slider.setValue(7);
            first.text.setText("hello");
            first.password.setText("secret");
            // The shortcut value is a key code written as a number string.
            first.shortcut.setValue(String.valueOf(KeyEvent.VK_F5));
            first.color.setColor(Color.BLUE);
        });
        press(dlg, "OK");
        assertTrue(get(ok));
        assertEquals("1", HGBaseConfig.get("c.check"));
        assertEquals("blue", HGBaseConfig.get("c.combo"));
        assertEquals(7, HGBaseConfig.getInt("c.slider"));
        assertEquals("hello", HGBaseConfig.get("c.text"));
        assertEquals("secret", HGBaseConfig.get("c.password"));
        assertEquals(KeyEvent.VK_F5, HGBaseConfig.getInt("c.key"));
        // A colour is stored as its RGB int and a font is read back through getFont.
        assertEquals(Color.BLUE.getRGB(), HGBaseConfig.getInt("c.color"));
        assertEquals(new Font(Font.SERIF, Font.PLAIN, 12), HGBaseConfig.getFont("c.font"));
        assertEquals("1", HGBaseConfig.get("c.ask"));

        // A new dialog must show what the first one stored, not the items' start values.
        AllItemsDialog second = new AllItemsDialog();
        CompletableFuture<Boolean> cancel = later(second::show);
        dlg = dialog();
        assertTrue(second.check.isSelected());
        assertEquals("blue", second.combo.getSelectedItem());
        assertEquals(7, second.slider.intValue());
        assertEquals("hello", second.text.getText());
        // The stored code for F5 is shown as the key's name "F5".
        assertEquals("F5", second.shortcut.getText());
        assertEquals(Color.BLUE, second.color.getColor());
        onEdt(() -> {
            second.text.setText("changed");
            second.check.setSelected(false);
        });
        // Cancel must leave every stored option as it was, although text and check box were
        // changed.
        press(dlg, "Cancel");
        assertFalse(get(cancel));
        assertEquals("hello", HGBaseConfig.get("c.text"));
        assertEquals("1", HGBaseConfig.get("c.check"));

        // a slider made with only its option has a range of its own, so it shows the stored value
        HGBaseConfig.set("c.plain", "30");
        // Built on the event thread like any Swing component; 30 lies beyond the 0 to 10 range
        // used above.
        onEdt(() -> assertEquals(30, new HGBaseConfigSlider("c.plain").intValue()));
    }

    @Test
    public void confirmAndOkCancelDialogsGiveTheButtonPressed() throws Exception {
        // showConfirmDialog gives the JOptionPane code of the pressed button.
        CompletableFuture<Integer> yes = later(() -> HGBaseDialog.showConfirmDialog(frame, "Delete?", "Confirm"));
        JDialog dlg = dialog();
        assertEquals("Delete?", message(dlg));
        press(dlg, "Yes");
        assertEquals(JOptionPane.YES_OPTION, (int) get(yes));

        CompletableFuture<Integer> no = later(() -> HGBaseDialog.showConfirmDialog(frame, "Delete?", "Confirm"));
        press(dialog(), "No");
        assertEquals(JOptionPane.NO_OPTION, (int) get(no));

        CompletableFuture<Integer> closed = later(() -> HGBaseDialog.showConfirmDialog(frame, "Delete?", "Confirm"));
        JDialog toClose = dialog();
        // Closing the window without a button gives CANCEL_OPTION, not NO_OPTION.
        onEdt(() -> toClose.dispatchEvent(new WindowEvent(toClose, WindowEvent.WINDOW_CLOSING)));
        assertEquals(JOptionPane.CANCEL_OPTION, (int) get(closed));

        CompletableFuture<Integer> cancel = later(() -> HGBaseDialog.showOkCancelDialog(frame, "Go on?", "Question"));
        press(dialog(), "Cancel");
        // showOkCancelDialog gives 1 for Cancel and 0 for OK.
        assertEquals(1, (int) get(cancel));
        CompletableFuture<Integer> ok = later(() -> HGBaseDialog.showOkCancelDialog(frame, "Go on?", "Question"));
        press(dialog(), "OK");
        assertEquals(0, (int) get(ok));
    }

    /**
     * Picks the file and approves it on the event thread, as if the user had typed the name and
     * pressed the chooser's button.
     */
    private static void chooseInSaveDialog(File file) {
        JDialog chooser = dialog();
        JFileChooser fc = find(chooser, JFileChooser.class).get(0);
        onEdt(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
        });
    }

    @Test
    public void saveDialogAsksBeforeOverwritingAnExistingFile() throws Exception {
        // The file exists from the start, so choosing it must bring up the overwrite question.
        File existing = File.createTempFile("existing", ".txt");
        JFileChooser fc = HGBaseGuiTools.createFileChooser("Text", "txt", null);

        CompletableFuture<Integer> overwrite = later(() -> HGBaseDialog.showSaveDialog(fc, "Save", frame));
        chooseInSaveDialog(existing);
        JDialog question = dialog();
        // The question names the file in quotes.
        assertEquals("The file \"" + existing.getName() + "\" exists already. Overwrite it?", message(question));
        press(question, "Yes");
        assertEquals(JFileChooser.APPROVE_OPTION, (int) get(overwrite));

        // Answering No returns to the chooser; choosing a file that does not exist then ends the
        // dialog with APPROVE_OPTION and that file selected.
        CompletableFuture<Integer> again = later(() -> HGBaseDialog.showSaveDialog(fc, "Save", frame));
        chooseInSaveDialog(existing);
        press(dialog(), "No");
        File fresh = new File(existing.getParent(), "fresh-" + existing.getName());
        chooseInSaveDialog(fresh);
        assertEquals(JFileChooser.APPROVE_OPTION, (int) get(again));
        assertEquals(fresh, fc.getSelectedFile());

        // Cancel on the overwrite question ends the whole save dialog with NO_OPTION.
        CompletableFuture<Integer> cancelled = later(() -> HGBaseDialog.showSaveDialog(fc, "Save", frame));
        chooseInSaveDialog(existing);
        press(dialog(), "Cancel");
        assertEquals(JOptionPane.NO_OPTION, (int) get(cancelled));
    }

    @Test
    public void htmlDialogShowsAResourcePageResizable() throws Exception {
        // later needs a value, so the void call is wrapped and returns null.
        CompletableFuture<Void> shown = later(() -> {
            HGBaseDialog.showHtmlDialog(frame, "/page.html", "Help", 300, 200);
            return null;
        });
        JDialog dlg = dialog();
        assertEquals("Help", dlg.getTitle());
        assertTrue(dlg.isResizable());
        HGBaseHTMLPage page = find(dlg, HGBaseHTMLPage.class).get(0);
        // The page text may still be empty when the dialog shows, so the loop polls every 50 ms
        // for up to 5 seconds.
        long end = System.currentTimeMillis() + 5000;
        while (page.getDocument().getLength() == 0 && System.currentTimeMillis() < end) {
            testutil.Gui.sleep(50);
        }
        assertTrue(page.getDocument().getText(0, page.getDocument().getLength()).contains("Help page"));
        press(dlg, "OK");
        get(shown);
    }

    @Test
    public void waitTaskDialogClosesWhenDoneAndCancelInterrupts() throws Exception {
        // The latch holds the task until the test has checked the dialog and the status bar.
        CountDownLatch release = new CountDownLatch(1);
        // One-element array so the anonymous task can hand its thread back to the test.
        Thread[] worker = new Thread[1];
        WaitTask finishing = new WaitTask() {
            @Override
            protected Boolean performTask() throws InterruptedException {
                worker[0] = Thread.currentThread();
                release.await();
                return true;
            }
        };
        CompletableFuture<Boolean> done = later(() -> new WaitTaskDialog(frame, "dlg.info", "dlg.info", finishing, false).show());
        JDialog dlg = dialog();
        JProgressBar bar = find(dlg, JProgressBar.class).get(0);
        // Both the dialog's bar and the status bar's progress panel must be in the waiting state:
        // visible and indeterminate.
        assertTrue(bar.isVisible() && bar.isIndeterminate());
        JProgressBar status = find(frame.getStatusPanel(1), JProgressBar.class).get(0);
        assertTrue(status.isVisible() && status.isIndeterminate());
        // Lets the task return true, which is to close the dialog with that result.
        release.countDown();
        assertTrue(get(done));
        assertFalse(dlg.isVisible());
        // Once done, the status bar is back in the normal state, where ProgressPanel hides its
        // bar.
        assertFalse(status.isVisible());
        // the dialog's worker thread ends with it
        worker[0].join(5000);
        assertFalse(worker[0].isAlive());

        // Set only when the endless task is interrupted while it sleeps.
        AtomicBoolean interrupted = new AtomicBoolean();
        WaitTask endless = new WaitTask() {
            @Override
            protected Boolean performTask() throws InterruptedException {
                try {
                    // Far longer than the test waits, so only an interrupt ends it early.
                    Thread.sleep(60000);
                } catch (InterruptedException e) {
                    interrupted.set(true);
                    // Rethrown so the task ends as interrupted instead of returning true.
                    throw e;
                }
                return true;
            }
        };
        CompletableFuture<Boolean> cancelled = later(() -> new WaitTaskDialog(frame, "dlg.info", "dlg.info", endless, false).show());
        dlg = dialog();
        // Gives the task time to start sleeping before Cancel is pressed.
        testutil.Gui.sleep(500);
        press(dlg, "Cancel");
        // Cancel makes show give false, and the task must then see its interrupt within 5 seconds.
        assertFalse(get(cancelled));
        long end = System.currentTimeMillis() + 5000;
        while (!interrupted.get() && System.currentTimeMillis() < end) {
            testutil.Gui.sleep(50);
        }
        assertTrue(interrupted.get());
    }

    @Test
    public void fontChooserGivesTheChosenFontOnOkAndNullOnCancel() throws Exception {
        Font start = new Font(Font.MONOSPACED, Font.BOLD, 14);
        CompletableFuture<Font> chosen = later(() -> HGBaseFontChooser.showDialog(frame, start));
        JDialog dlg = dialog();
        assertEquals("Choose a font", dlg.getTitle());
        @SuppressWarnings("unchecked")
        JList<Integer> sizes = find(dlg, JList.class).get(2);
        onEdt(() -> sizes.setSelectedValue(24, true));
        press(dlg, "OK");
        // Family and style come from the start font; only the size changes to 24.
        assertEquals(new Font(Font.MONOSPACED, Font.BOLD, 24), get(chosen));

        CompletableFuture<Font> cancelled = later(() -> HGBaseFontChooser.showDialog(frame, start));
        press(dialog(), "Cancel");
        // Cancel gives null instead of a font.
        assertNull(get(cancelled));
    }

    @Test
    public void menuToolsHideDisableAndSetIconInMenuAndToolbar() {
        // "exit" is both a menu item and a toolbar button in the menu file, so each tool call must
        // reach both.
        JComponent item = frame.getMenu().getMenuItem("exit");
        JComponent button = frame.getMenu().getToolbarItem("exit");
        // The toolbar button has an icon because HGBaseMenu loads it from the "iconPath" setting
        // when it is built.
        assertNotNull(((AbstractButton) button).getIcon());

        // Each setting is undone right after its check, so the following check starts from a
        // visible, enabled item.
        HGBaseMenuTools.setMenuItemVisible(frame, "exit", false);
        assertFalse(item.isVisible());
        assertFalse(button.isVisible());
        HGBaseMenuTools.setMenuItemVisible(frame, "exit", true);
        HGBaseMenuTools.setMenuItemEnabled(frame, "exit", false);
        assertFalse(item.isEnabled());
        assertFalse(button.isEnabled());
        HGBaseMenuTools.setMenuItemEnabled(frame, "exit", true);
        ImageIcon icon = new ImageIcon(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB));
        HGBaseMenuTools.setMenuItemIcon(frame, "exit", icon);
        assertEquals(icon, ((AbstractButton) item).getIcon());
        assertEquals(icon, ((AbstractButton) button).getIcon());
        // An ID that is in neither the menu nor the toolbar is ignored without an exception, and
        // "exit" stays enabled.
        HGBaseMenuTools.setMenuItemEnabled(frame, "no.such.id", false);
        assertTrue(item.isEnabled());
    }
}
