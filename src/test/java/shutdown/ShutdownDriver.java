/*
 * Starts the Shutdown program in its own JVM and acts on it according to the first argument.
 * "close" sets bounds and menu options, starts a shutdown and closes the window. "menu" clicks
 * Exit, and "shutdown" clicks the Shutdown button. Any other argument prints the window geometry,
 * slider state, button text and look and feel, then exits with 0. If the JVM is still alive 20
 * seconds after an action, the driver prints "still running" and exits with 3, which the caller
 * can tell apart.
 */
package shutdown;

import hgb.gui.HGBaseFrame;

import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import testutil.Gui;

/**
 * Runs the Shutdown program as its own process for the exit and restart tests, which end the JVM:
 * starts it through main, then does what the first argument says.
 */
public class ShutdownDriver {

    public static void main(String[] args) throws Exception {
        // Builds the program on the event thread and waits for it, so getInstance then returns the
        // frame that main created.
        Gui.onEdt(() -> ShutdownMain.main(new String[0]));
        ShutdownMain frame = (ShutdownMain) HGBaseFrame.getInstance();
        ShutdownMenu menu = frame.getShutdownMenu();
        // The panel's first slider and first button are taken as the time slider and the Shutdown
        // button.
        JSlider slider = Gui.find(frame.getShutdownPanel(), JSlider.class).get(0);
        JButton shutdown = Gui.find(frame.getShutdownPanel(), JButton.class).get(0);
        // Lets the window system place the new window before it is moved or measured.
        Thread.sleep(1000);
        switch (args[0]) {
            case "close":
                Gui.onEdt(() -> {
                    // Known bounds, so a later run in the default case can print them back and
                    // show whether they were kept.
                    frame.setBounds(40, 50, 640, 300);
                    int nimbus = 0;
                    // Menu ids for looks are "laf." plus the look's index among the installed
                    // ones, so the Nimbus index is looked up first.
                    while (!UIManager.getInstalledLookAndFeels()[nimbus].getName().equals("Nimbus")) {
                        nimbus++;
                    }
                    for (String id : new String[] {"accuracy.30minutes", "remembertime", "lan.de", "laf." + nimbus}) {
                        ((AbstractButton) menu.getMenuItem(id)).doClick();
                    }
                    // 5400 s is 1 h 30 min, which lies on the 30-minute grid chosen just before.
                    slider.setValue(5400);
                    shutdown.doClick();
                });
                // Gives the shutdown step time to finish before the window is closed.
                Thread.sleep(1000);
                Gui.onEdt(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
                break;
            case "menu":
                // Queued without waiting, since the click is expected to end the JVM.
                SwingUtilities.invokeLater(() -> ((AbstractButton) menu.getMenuItem("exit")).doClick());
                break;
            case "shutdown":
                SwingUtilities.invokeLater(shutdown::doClick);
                break;
            default:
                Gui.onEdt(() -> System.out.println(frame.getWidth() + "x" + frame.getHeight() + " at " + frame.getX() + ","
                        + frame.getY() + " min=" + slider.getMinimum() + " value=" + slider.getValue() + " " + shutdown.getText() + " " + UIManager.getLookAndFeel().getName()));
                System.exit(0);
        }
        // Reached only in the three cases that are meant to end the JVM.
        Thread.sleep(20000);
        System.out.println("still running");
        System.exit(3);
    }
}
