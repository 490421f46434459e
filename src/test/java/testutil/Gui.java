package testutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Helpers for the Swing tests: run on the event thread, click without blocking, and find, read and
 * close the modal dialogs that the programs open.
 */
public final class Gui {

    private Gui() {
    }

    public static void onEdt(Runnable r) {
        try {
            // Must not be called from the event thread, where invokeAndWait throws an Error.
            SwingUtilities.invokeAndWait(r);
        } catch (InterruptedException | InvocationTargetException e) {
            // An InvocationTargetException carries the runnable's own exception as its cause.
            throw new RuntimeException(e);
        }
    }

    /** Clicks from the event queue, so a modal dialog that the click opens does not block the test. */
    public static void clickLater(final Component button) {
        // Only buttons work here; another component fails with ClassCastException on the event
        // thread.
        SwingUtilities.invokeLater(() -> ((AbstractButton) button).doClick());
    }

    /** Runs a call that opens a modal dialog on the event queue; its result comes when the dialog is closed. */
    public static <T> CompletableFuture<T> later(Callable<T> call) {
        CompletableFuture<T> result = new CompletableFuture<>();
        SwingUtilities.invokeLater(() -> {
            try {
                result.complete(call.call());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result;
    }

    /** Waits for a visible dialog and gives it. */
    public static JDialog dialog() {
        // Gives the first showing dialog in Window.getWindows() order; with several open, which
        // one comes first is not fixed.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    return (JDialog) w;
                }
            }
            sleep(50);
        }
        throw new AssertionError("no dialog appeared");
    }

    /** True if no dialog is showing after the event queue is empty. */
    public static boolean noDialog() {
        // An empty task drains the events queued before it; the pause covers dialogs that open a
        // little later.
        onEdt(() -> { });
        sleep(300);
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                return false;
            }
        }
        return true;
    }

    /** The message of the option pane in the dialog, as text. */
    public static String message(JDialog dlg) {
        // Takes the first option pane found; none gives IndexOutOfBoundsException. A null message
        // gives "null".
        return String.valueOf(find(dlg, JOptionPane.class).get(0).getMessage());
    }

    /** Clicks the button with this text in the dialog and waits until the dialog is gone. */
    public static void press(JDialog dlg, String text) {
        for (AbstractButton b : find(dlg, AbstractButton.class)) {
            // Exact, case-sensitive match; the first matching button wins.
            if (text.equals(b.getText())) {
                clickLater(b);
                long end = System.currentTimeMillis() + 10000;
                // A dialog still showing after 10 s ends the wait without an error.
                while (dlg.isShowing() && System.currentTimeMillis() < end) {
                    sleep(50);
                }
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** All components of this type below the container, in tree order. */
    public static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        // A JDialog's only direct child is its root pane, so the recursion is what reaches the
        // content.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
