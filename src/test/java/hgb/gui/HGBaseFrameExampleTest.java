/*
 * Runs the framework's example program through HGBaseFrame.main and checks what it builds: the
 * title, three menus, an exit toolbar button, the placeholder label, a status bar with a running
 * progress bar, and the verification form shown for a verify flag. The frame is started once in
 * start and shared by all tests. The verification tests fill the form's three fields, press its
 * first button and read the message dialog that follows. The last test starts two more frames with
 * other flag spellings and disposes them both.
 */
package hgb.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static testutil.Gui.clickLater;
import static testutil.Gui.dialog;
import static testutil.Gui.find;
import static testutil.Gui.message;
import static testutil.Gui.onEdt;
import static testutil.Gui.press;

import hgb.lib.HGBaseVerify;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/** The framework's example program as its main builds it, started with --verify. */
public class HGBaseFrameExampleTest {

    /**
     * The frame from the first main call; later main calls change what getInstance returns, so the
     * tests use this stored reference.
     */
    private static HGBaseFrame frame;

    @BeforeClass
    public static void start() {
        // main builds the frame on the event thread; wait for the queue before reading it
        HGBaseFrame.main(new String[] {"--verify"});
        onEdt(() -> { });
        frame = HGBaseFrame.getInstance();
    }

    /**
     * The English texts and the status values here are those the example program sets at start.
     */
    @Test
    public void startShowsMenuPlaceholderAndStatusBar() {
        assertEquals("HGBase", frame.getTitle());
        assertEquals("File", frame.getMenu().getMenu(0).getText());
        assertEquals("Options", frame.getMenu().getMenu(1).getText());
        assertEquals("Help", frame.getMenu().getMenu(2).getText());
        assertNotNull(frame.getMenu().getToolbarItem("exit"));
        // The placeholder is the first JLabel found inside the frame's panel.
        assertEquals("Remove this element by using setPanel(...)", find(frame.getPanel(), JLabel.class).get(0).getText());

        assertEquals("ready", frame.getStatusLabel(0).getText());
        assertEquals("this is just a test", frame.getStatusLabel(1).getText());
        // The progress panel sits in the third status panel, and there is exactly one.
        List<ProgressPanel> progress = find(frame.getStatusPanel(2), ProgressPanel.class);
        assertEquals(1, progress.size());
        JProgressBar bar = find(progress.get(0), JProgressBar.class).get(0);
        // With ProgressPanel.setState, the bar is both visible and indeterminate only in the
        // waiting state, so the example starts in PROGRESS_WAITING.
        assertTrue(bar.isVisible());
        assertTrue(bar.isIndeterminate());
        // Compares laid-out widths: the second status panel must come out wider than the first.
        assertTrue(frame.getStatusPanel(1).getWidth() > frame.getStatusPanel(0).getWidth());
        // Index 4 lies past the last status panel, so null comes back instead of an exception.
        assertEquals(null, frame.getStatusPanel(4));
    }

    /**
     * Returns the dialog as "title: message", plus " (error)" for an error message, e.g.
     * "Information: OK"; it presses OK so the next call starts with no dialog open.
     */
    private String verify(String number, String key, String appKey) {
        List<JTextField> fields = find(frame.getPanel(), JTextField.class);
        // The fields are set on the event thread; the order is number, key, application key, as
        // find returns them.
        onEdt(() -> {
            fields.get(0).setText(number);
            fields.get(1).setText(key);
            fields.get(2).setText(appKey);
        });
        // The click is queued rather than waited for, because the message dialog it opens is
        // modal; dialog() then picks that dialog up.
        clickLater(find(frame.getPanel(), JButton.class).get(0));
        JDialog dlg = dialog();
        JOptionPane pane = find(dlg, JOptionPane.class).get(0);
        String result = dlg.getTitle() + ": " + message(dlg) + (pane.getMessageType() == JOptionPane.ERROR_MESSAGE ? " (error)" : "");
        press(dlg, "OK");
        return result;
    }

    @Test
    public void verifyAcceptsTheKeyWithItsApplicationKeyOnly() {
        // Key for number 4711, bound to the seven-letter application key QWERTYU.
        String key = HGBaseVerify.generateVerification(4711, "QWERTYU");
        assertEquals("Information: OK", verify("4711", key, "QWERTYU"));
        // Each of the following changes one input: the number, the application key, then the key
        // with an extra letter; each must end in the error dialog.
        assertEquals("Error: Error (error)", verify("4712", key, "QWERTYU"));
        assertEquals("Error: Error (error)", verify("4711", key, "ASDFGHJ"));
        assertEquals("Error: Error (error)", verify("4711", key + "A", "QWERTYU"));
    }

    @Test
    public void verifyRulesSignAndApplicationKeyLength() {
        // Numbers of one to seven digits, zero included, each verify against their own key made
        // without an application key.
        for (int number : new int[] {0, 7, 47, 1234, 99999, 2147483}) {
            assertTrue(HGBaseVerify.verifyNumber(number, HGBaseVerify.generateVerification(number)));
        }
        // The sign is part of the key: the key for -5 verifies -5 but not 5.
        String negative = HGBaseVerify.generateVerification(-5);
        assertTrue(HGBaseVerify.verifyNumber(-5, negative));
        assertFalse(HGBaseVerify.verifyNumber(5, negative));
        // keys of negative numbers hold only letters, so the application key can be taken off again
        int[] negatives = {-42, -1234};
        // Each of the 200 rounds checks both negatives against their own key and against the
        // other's.
        for (int i = 0; i < 200; i++) {
            for (int k = 0; k < 2; k++) {
                String key = HGBaseVerify.generateVerification(negatives[k], "KEYABCD");
                // The key must consist only of upper-case letters.
                assertTrue(key, key.matches("[A-Z]+"));
                assertTrue(key, HGBaseVerify.verifyNumber(negatives[k], key, "KEYABCD"));
                assertFalse(key, HGBaseVerify.verifyNumber(negatives[1 - k], key, "KEYABCD"));
            }
        }
        // an application key that is not seven long is ignored, both ways
        String plain = HGBaseVerify.generateVerification(1234, "SHORT");
        // A key made with a five-letter application key verifies with no application key at all.
        assertTrue(HGBaseVerify.verifyNumber(1234, plain));
        // A ten-letter application key is ignored as well, so the same key still verifies.
        assertTrue(HGBaseVerify.verifyNumber(1234, plain, "TOOLONGKEY"));
        // A null key is rejected rather than thrown on.
        assertFalse(HGBaseVerify.verifyNumber(1234, null));
    }

    @Test
    public void otherVerifyFlagFormsAreAcceptedInAnyCase() {
        // The slash form in upper case must show the form with its three text fields.
        HGBaseFrame.main(new String[] {"/VERIFY"});
        onEdt(() -> { });
        HGBaseFrame second = HGBaseFrame.getInstance();
        assertEquals(3, find(second.getPanel(), JTextField.class).size());
        // A bare "verify" with no prefix is not taken as the flag, so no form fields appear.
        HGBaseFrame.main(new String[] {"verify"});
        onEdt(() -> { });
        assertEquals(0, find(HGBaseFrame.getInstance().getPanel(), JTextField.class).size());
        // Both extra frames are closed, leaving only the shared one from start.
        HGBaseFrame.getInstance().dispose();
        second.dispose();
    }
}
