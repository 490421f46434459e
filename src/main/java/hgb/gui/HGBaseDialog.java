package hgb.gui;

import hgb.lib.HGBaseLog;
import hgb.lib.HGBaseText;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * Accesses the JOptionPane in a central place.
 */
public final class HGBaseDialog extends JOptionPane {
    private static final long serialVersionUID = 424781072;

    /**
     * Buttons of the option dialog currently being shown. This is set before the dialog opens and
     * cleared after it closes, so getDialogButton returns null outside that window.
     */
    private static JButton[] optButton = null;

    private static int lastPositionX = 0;
    private static int lastPositionY = 0;

    /**
     * One-shot flag consumed by the next dialog shown, after which it is reset to false.
     */
    private static boolean resizeNext = false;

    // Hide constructor
    private HGBaseDialog() {
    }

    /**
     * Shows a modal message dialog with message, title and type.
     *
     * @param parentComponent the parent dialog component
     * @param message         the message to display
     * @param title           the title of the dialog
     * @param messageType     an enum from JOptionPane: ERROR_MESSAGE,
     *                        INFORMATION_MESSAGE, WARNING_MESSAGE,
     *                        QUESTION_MESSAGE or PLAIN_MESSAGE
     */
    public static void showMessageDialog(Component parentComponent,
                                         Object message, String title, int messageType) {
        if (parentComponent instanceof HGBaseFrame) {
            ((HGBaseFrame) parentComponent).setCursorDefault();
        }

        JOptionPane pane = new JOptionPane(message, messageType);
        JDialog dlg = pane.createDialog(parentComponent, title);
        // Resizable only if setNextDialogResizeable was called just before. The flag is reset
        // before blocking so it cannot leak into a later dialog.
        dlg.setResizable(resizeNext);
        resizeNext = false;
        dlg.setVisible(true); // blocks until user brings dialog down...
        dlg.dispose();

    }

    /**
     * showWarningDialog
     * <p>
     * Shows a modal dialog with message "yes", "no" and "cancel".
     *
     * @param message the message to display
     * @param title   the title of the dialog
     * @return 0 on YES, 1 on NO, 2 on CANCEL
     */
    public static int showWarningDialog(Component parentComponent,
                                        Object message, String title) {
        if (parentComponent instanceof HGBaseFrame) {
            ((HGBaseFrame) parentComponent).setCursorDefault();
        }

        String options[] = {HGBaseText.getText("dlg.yes"),
                HGBaseText.getText("dlg.no"),
                HGBaseText.getText("dlg.cancel")};

        // The default button is options[1], the "no" answer.
        JOptionPane pane = new JOptionPane(message,
                JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION,
                null, options, options[1]);
        return (handleThreeButtonDialog(parentComponent, title, options, pane));
    }

    /**
     * Wait for user selection...
     *
     * @param title           the title of the dialog
     * @param options         button options, like "save", "don't save" and "cancel"
     * @return the button value: 0,1 or 2 if defined in options array
     */
    private static int handleThreeButtonDialog(Component parentComponent,
                                               String title, String[] options, JOptionPane pane) {
        JDialog dlg = pane.createDialog(parentComponent, title);
        dlg.setResizable(resizeNext);
        resizeNext = false;
        dlg.setVisible(true); // blocks until user brings dialog down...
        dlg.dispose();

        Object selectedValue = pane.getValue();
        // A null value means the window was closed without a button, and it is reported as cancel.
        if (selectedValue == null) { // window closed
            return (CANCEL_OPTION);
        }
        if (options[0].equals(selectedValue)) {
            return (YES_OPTION);
        }
        if (options[1].equals(selectedValue)) {
            return (NO_OPTION);
        }
        if (options[2].equals(selectedValue)) {
            return (CANCEL_OPTION);
        }

        // A value matching no option also maps to the cancel code.
        return (CANCEL_OPTION);
    }

    public static int showConfirmSaveDialog(Component parentComponent,
                                            Object message, String title, int initial) {
        if (parentComponent instanceof HGBaseFrame) {
            ((HGBaseFrame) parentComponent).setCursorDefault();
        }

        String options[] = {HGBaseText.getText("dlg.save"),
                HGBaseText.getText("dlg.notsave"),
                HGBaseText.getText("dlg.cancel")};

        // initial must be 0 to 2. Other values throw ArrayIndexOutOfBoundsException.
        JOptionPane pane = new JOptionPane(message,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION,
                null, options, options[initial]);
        return (handleThreeButtonDialog(parentComponent, title, options, pane));
    }

    public static int showConfirmSaveDialog(Component parentComponent,
                                            Object message, String title) {
        return (showConfirmSaveDialog(parentComponent, message, title, 0));
    }

    /**
     * Return a list of JButtons from the dialog component
     */
    private static void getButtons(Component comp, List<JButton> al) {
        if (!(comp instanceof Container)) {
            return;
        }

        Container co = (Container) comp;
        for (int i = 0; i < co.getComponentCount(); i++) {
            Component newComp = co.getComponent(i);
            if (newComp instanceof JButton) {
                al.add((JButton) newComp);
            } else {
                getButtons(newComp, al);
            }
        }
    }

    /**
     * Get a dialog button by given id on last shown dialog.
     *
     * @param index the index of the button
     * @return the JButton or when button not found null
     */
    public static JButton getDialogButton(int index) {
        if ((optButton == null) || (index < 0) || (index >= optButton.length)) {
            return (null);
        }
        return (optButton[index]);
    }

    public static int showOptionDialog(Frame parentComponent,
                                       Object message, String title, int optionType, int messageType,
                                       Icon icon, Object[] options, int initialValue, int xPos, int yPos) {
        // Java already initialises new boolean arrays to false, so no button is disabled.
        boolean[] disable = new boolean[options.length];
        for (int i = 0; i < disable.length; i++) {
            disable[i] = false;
        }
        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, options, initialValue, disable, xPos, yPos);
    }

    public static int showOptionDialog(Frame parentComponent,
                                       Object message, String title, int optionType, int messageType,
                                       Icon icon, Object[] options, int initialValue) {
        boolean[] disable = new boolean[options.length];
        for (int i = 0; i < disable.length; i++) {
            disable[i] = false;
        }
        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, options, initialValue, disable);
    }

    public static int showOptionDialog(Frame parentComponent,
                                       Object message, String title, int optionType, int messageType,
                                       Icon icon, Object[] options, int initialValue,
                                       boolean[] disable) {
        return showOptionDialog(parentComponent, message, title, optionType, messageType, icon, options, initialValue, disable, 0, 0);
    }

    /**
     * Shows a modal message dialog with message, title and type.
     *
     * @param parentComponent the parent dialog component
     * @param message         the message to display
     * @param title           the title of the dialog
     * @param optionType      the type of the button to show: OK, YES_NO,
     *                        YES_NO_CANCEL, see JOptionPane definitions
     * @param messageType     an enum from JOptionPane: ERROR_MESSAGE,
     *                        INFORMATION_MESSAGE, WARNING_MESSAGE,
     *                        QUESTION_MESSAGE or PLAIN_MESSAGE
     * @param icon            the icon for the left side of the dialog
     * @param options         an array of Objects representing the options on the dialog
     * @param initialValue    the initial button selected by default; if no value is given
     *                        the first button is selected
     * @return an integer representing the result of the selection:
     * -1 = dialog closed, 0...  button chosen, index starts at 0 for first object
     */
    public static int showOptionDialog(Frame parentComponent,
                                       Object message, String title, int optionType, int messageType,
                                       Icon icon, Object[] options, int initialValue,
                                       boolean[] disable, int xPos, int yPos) {
        if (parentComponent instanceof HGBaseFrame) {
            ((HGBaseFrame) parentComponent).setCursorDefault();
        }

        // An out-of-range initial value falls back to the first button.
        if ((initialValue < 0) || (initialValue >= options.length)) {
            initialValue = 0;
        }

        JOptionPane pane = new JOptionPane(message, messageType, optionType,
                icon, options, options[initialValue]);
        JDialog dlg = pane.createDialog(parentComponent, title);

        // The option buttons are taken as the last options.length buttons found in the pane. This
        // assumes they come after any buttons inside the message component; with 3 options and 5
        // buttons found, indexes 2, 3 and 4 are used.
        List<JButton> al = new ArrayList<JButton>();
        getButtons(pane, al);
        optButton = new JButton[options.length];
        for (int i = 0; i < options.length; i++) {
            optButton[i] = al.get(al.size() - options.length + i);

        }

        // disable may be shorter than options; buttons past its end stay enabled. A longer array
        // hits the null from getDialogButton and is skipped.
        for (int i = 0; i < disable.length; i++) {
            if (disable[i]) {
                JButton b = getDialogButton(i);
                if (b != null) {
                    b.setEnabled(false);
                }
            }
        }

        dlg.setResizable(resizeNext);
        // The position applies only when both coordinates are non-zero, so a dialog cannot be
        // placed at x=0 or y=0.
        if ((xPos != 0) && (yPos != 0)) {
            dlg.setLocation(xPos, yPos);
        }
        dlg.setVisible(true); // blocks until user brings dialog down...
        // Records where the user left the dialog, so the next dialog can be opened at the same
        // place.
        lastPositionX = (int) dlg.getLocation().getX();
        lastPositionY = (int) dlg.getLocation().getY();
        dlg.dispose();
        resizeNext = false;
        optButton = null;
        Object selectedValue = pane.getValue();
        if (selectedValue == null) { // window closed
            return (-1);
        }
        // The result is the index of the chosen option, found by equals. Equal options therefore
        // always report the first match.
        for (int counter = 0; counter < options.length; counter++) {
            if (options[counter].equals(selectedValue)) {
                return (counter);
            }
        }

        return (-1);
    }

    /**
     * Return the last x-position of the optionDialog, i.e. the point
     * before the dialog will disappear.
     *
     * @return x-position before dialog will disappear.
     */
    public static int getLastX() {
        return (lastPositionX);
    }

    /**
     * Return the last y-position of the optionDialog, i.e. the point
     * before the dialog will disappear.
     *
     * @return y-position before dialog will disappear.
     */
    public static int getLastY() {
        return (lastPositionY);
    }

    /**
     * showOkCancelDialog
     * <p>
     * Shows a modal questiondialog with message, title and an "ok" or "cancel"
     * button.
     *
     * @param parentComponent the parent dialog component
     * @param message         the question to display
     * @param defaultCancel   if to set default to cancel
     * @param title           the title of the dialog
     * @return 0 on OK, 1 on CANCEL and -1 on window closed
     */
    public static int showOkCancelDialog(Frame parentComponent,
                                         Object message, String title, boolean defaultCancel) {
        // The messageType is DEFAULT_OPTION (-1), which JOptionPane treats as PLAIN_MESSAGE.
        String options[] = {HGBaseText.getText("dlg.ok"),
                HGBaseText.getText("dlg.cancel")};

        return (showOptionDialog(parentComponent, message, title,
                JOptionPane.DEFAULT_OPTION, JOptionPane.DEFAULT_OPTION,
                null, options, defaultCancel ? 1 : 0));
    }

    public static int showOkCancelDialog(Frame parentComponent,
                                         Object message, String title) {
        return (showOkCancelDialog(parentComponent, message, title, false));
    }

    /**
     * showOkDialog
     * <p>
     * Shows a modal questiondialog with message, title and an "ok" button.
     *
     * @param parentComponent the parent dialog component
     * @param message         the question to display
     * @param title           the title of the dialog
     * @return 0 on OK, other integers on CANCEL or WINDOW CLOSED
     */
    public static int showOkDialog(Frame parentComponent,
                                   Object message, String title) {
        String options[] = {HGBaseText.getText("dlg.ok")};

        return (showOptionDialog(parentComponent, message, title,
                JOptionPane.DEFAULT_OPTION, JOptionPane.DEFAULT_OPTION,
                null, options, 0));
    }

    /**
     * Shows a dialog (e.g. to delete a file).
     *
     * @param parentComponent the parent dialog component
     * @param message         the message that shall be shown in the dialog
     * @param title           the title of the dialog
     * @return the button value: <p/>
     * JOptionPane.YES_OPTION, JOptionPane.NO_OPTION or JOptionPane.CANCEL_OPTION
     */
    public static int showConfirmDialog(Frame parentComponent,
                                        Object message, String title) {
        return showConfirmDialog(parentComponent, message, title, QUESTION_MESSAGE);
    }

    /**
     * showConfirmDialog
     * <p>
     * Shows a modal dialog with message, "yes" and "no".
     *
     * @param parentComponent the parent dialog component
     * @param message         the message to display
     * @param title           the title of the dialog
     * @return JOptionPane.YES_OPTION, JOptionPane.NO_OPTION or
     * JOptionPane.CANCEL_OPTION when the window was closed
     */
    public static int showConfirmDialog(Frame parentComponent,
                                        Object message, String title, int messageType) {
        if (parentComponent instanceof HGBaseFrame) {
            ((HGBaseFrame) parentComponent).setCursorDefault();
        }

        String options[] = {HGBaseText.getText("dlg.yes"),
                HGBaseText.getText("dlg.no")};
        // The default is "no" (index 1). Closing the window (-1) becomes CANCEL_OPTION.
        int ret = showOptionDialog(parentComponent, message, title,
                JOptionPane.DEFAULT_OPTION, messageType,
                null, options, 1);
        if (ret == 0) {
            return (YES_OPTION);
        }
        if (ret == 1) {
            return (NO_OPTION);
        }
        return (CANCEL_OPTION);
    }

    /**
     * Repeats the save chooser while the user declines to overwrite an existing file. A
     * non-approve result from the chooser is returned unchanged.
     */
    public static int showSaveDialog(JFileChooser fc, String title, Frame parentComponent) {

        int result = JFileChooser.APPROVE_OPTION;
        do {
            result = fc.showSaveDialog(parentComponent);
            if (result != JFileChooser.APPROVE_OPTION)
                return result;
            File file = fc.getSelectedFile();
            if (file != null && file.exists()) {
                String text = HGBaseText.getText("dlg.fileexists", file.getName());
                int r = HGBaseDialog.showWarningDialog(parentComponent, text, title);
                switch (r) {
                    // Overwrite confirmed. YES_OPTION equals APPROVE_OPTION (0), so callers see an
                    // approve.
                    case YES_OPTION:
                        return HGBaseDialog.YES_OPTION;
                    // "No" reopens the chooser so another name can be picked.
                    case NO_OPTION:
                        break;
                    case CANCEL_OPTION:
                    // Cancel or a closed warning returns NO_OPTION (1), which equals CANCEL_OPTION
                    // of the chooser.
                    default:
                        return HGBaseDialog.NO_OPTION;
                }
            } else {
                return result;
            }
        }
        while (true);
    }

    public static void printError(int code, JFrame panel) {
        printError(String.valueOf(code), panel);
    }

    public static void printError(String code, JFrame panel) {
        printError(code, (String[]) null, panel);
    }

    public static void printError(String code, String[] placeHolder, JFrame panel) {
        showMessageDialog(panel, HGBaseText.getText(code, placeHolder),
                HGBaseText.getText("dlg.error"), JOptionPane.ERROR_MESSAGE);
    }

    public static void printError(Throwable exception, JFrame panel) {
        // The exception message becomes the placeholder of the err.exception text and may be null.
        printError("err.exception", new String[]{exception.getMessage()}, panel);
    }

    public static void printInfo(int code, JFrame panel) {
        printInfo(String.valueOf(code), panel);
    }

    public static void printInfo(String code, JFrame panel) {
        printInfo(code, (String[]) null, panel);
    }

    public static void printInfo(String code, String[] placeHolder, JFrame panel) {
        showMessageDialog(panel, HGBaseText.getText(code, placeHolder),
                HGBaseText.getText("dlg.info"), JOptionPane.INFORMATION_MESSAGE);
    }

    public static void showHtmlDialog(HGBaseFrame frame, String url, String title, int width, int height) {
        showHtmlDialog(frame, frame.getClass().getResource(url), title, width, height);
    }

    public static void showHtmlDialog(HGBaseFrame frame, URL url, String title, int width, int height) {
        try {
            HGBaseHTMLPage html = new HGBaseHTMLPage(url);
            html.setOpaque(true);
            JScrollPane pane = HGBaseGuiTools.createScrollPane(html, width, height, false);
            // The html help dialog is the one dialog made resizable, so the scroll pane can grow.
            HGBaseDialog.setNextDialogResizeable();
            HGBaseDialog.showOkDialog(frame, pane, title);
        } catch (Exception ex) {
            HGBaseLog.logError(ex.getMessage());
        }
    }

    public static void setNextDialogResizeable() {
        resizeNext = true;
    }
}
