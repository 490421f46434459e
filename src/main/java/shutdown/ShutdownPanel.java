/*
 * Main panel with a time slider in seconds, a label showing that time as hours, minutes and
 * seconds, and Shutdown and Cancel buttons. Shutdown reads the configured command, fills its time
 * placeholder from the slider and saves the time. It then runs the cancel command to clear any
 * pending shutdown, and runs the shutdown command after it. Each command runs as an external
 * process, and the controls stay disabled until the process ends. A successful user-triggered
 * command can exit the application.
 */
package shutdown;

import hgb.gui.HGBaseDialog;
import hgb.gui.HGBaseGuiTools;
import hgb.gui.HGBasePanel;
import hgb.gui.util.HGBaseButton;
import hgb.gui.util.HGBaseLabel;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ShutdownPanel extends HGBasePanel {

    private static final long serialVersionUID = 1L;

    /**
     * The two seconds placeholders take the slider value in seconds; the minutes placeholder takes
     * the value divided by 60, truncated.
     */
    private static final String REPLACE_SECONDS = "%s";
    private static final String REPLACE_MINUTES = "%m";
    private static final String REPLACE_SECONDS_BACKWARD = "%t";

    private static final int SECONDS_MINUTE = 60;
    private static final int SECONDS_HOUR = 3600;

    private ShutdownMain mainFrame;

    private JSlider timeSlider;
    private JLabel lbTime;
    private JButton btShutdown;
    private JButton btCancel;

    public ShutdownPanel(ShutdownMain mainFrame) {
        super(new BorderLayout());
        this.mainFrame = mainFrame;
        createComponents();
    }

    private void createComponents() {
        createSlider();
        createTimeLabel();
        createButtons();
        actualizeTimeLabels();
    }

    private void createSlider() {
        // The slider is created with an empty range; updateTimeSliderAccuracy below sets the real
        // bounds before the initial value is applied.
        timeSlider = HGBaseGuiTools.createRangeSlider(0, 0, 0, this.getSize().width, 50);
        this.add(timeSlider, BorderLayout.NORTH);
        timeSlider.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                actualizeTimeLabels();
            }
        });
        updateTimeSliderAccuracy();
        // This runs before createTimeLabel, so the label refresh it triggers is skipped by the
        // null check in actualizeTimeLabels; createComponents refreshes the label afterwards.
        timeSlider.setValue(ShutdownConfig.getInitialTime());
    }

    /**
     * Reset slider values on create and after change the accuracy settings.
     */
    public final void updateTimeSliderAccuracy() {
        ShutdownConfig.Accuracy accuracy = ShutdownConfig.getShutdownTimeAccuracy();
        int value = timeSlider.getValue();
        // Changing the bounds clamps the current value into the new range.
        timeSlider.setMinimum(accuracy.getMinTime());
        timeSlider.setMaximum(accuracy.getMaxTime());
        timeSlider.setMinorTickSpacing(accuracy.getDiffTime());
        timeSlider.setSnapToTicks(accuracy != ShutdownConfig.Accuracy.SECONDS);
        // update GUI:
        timeSlider.setValue(value + 1);
        timeSlider.setValue(value);
    }

    private void createTimeLabel() {
        HGBasePanel pnLabels = new HGBasePanel(new FlowLayout(FlowLayout.LEFT));
        this.add(pnLabels, BorderLayout.CENTER);
        pnLabels.add(new HGBaseLabel("label.timeshutdown"));
        lbTime = new JLabel();
        pnLabels.add(lbTime);
    }

    private void createButtons() {
        HGBasePanel pnButtons = new HGBasePanel(new GridLayout(0, 2, 10, 10));
        btShutdown = new HGBaseButton("button.shutdown");
        pnButtons.add(btShutdown);
        btShutdown.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                invokeShutdown();
            }
        });
        btCancel = new HGBaseButton("button.cancel");
        pnButtons.add(btCancel);
        btCancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                invokeCancel();
            }
        });
        this.add(pnButtons, BorderLayout.SOUTH);
    }

    private void enableFields(boolean enable) {
        timeSlider.setEnabled(enable);
        btShutdown.setEnabled(enable);
        btCancel.setEnabled(enable);
    }

    private void actualizeTimeLabels() {
        // lbTime is still null while createSlider sets up the slider, before createTimeLabel has
        // run.
        if (lbTime != null) {
            int time = timeSlider.getValue();
            // For example, 3725 s gives 1 h with a remainder of 125, then 2 m and 5 s, shown as "1
            // h 02 m 05 s".
            int h = time / SECONDS_HOUR;
            time %= SECONDS_HOUR;
            int m = time / SECONDS_MINUTE;
            int s = time % SECONDS_MINUTE;
            lbTime.setText(String.format("  %d h   %02d m   %02d s", h, m, s));
        }
    }

    private void invokeShutdown() {
        String cmd = ShutdownConfig.getCommandShutdown();
        if (cmd.isEmpty()) {
            HGBaseDialog.printError("error.shutdowncmd", mainFrame);
        } else {
            // Exactly one kind of placeholder must appear; a command with both kinds or with
            // neither is rejected with an error.
            boolean hasSeconds = cmd.indexOf(REPLACE_SECONDS) >= 0 || cmd.indexOf(REPLACE_SECONDS_BACKWARD) >= 0;
            boolean hasMinutes = cmd.indexOf(REPLACE_MINUTES) >= 0;
            if ((hasSeconds && hasMinutes) || (!hasSeconds && !hasMinutes)) {
                HGBaseDialog.printError("error.shutdowntime", mainFrame);
            } else {
                int time = timeSlider.getValue();
                // The time is saved before the command runs, so it is kept even if the command
                // fails.
                ShutdownConfig.setLastTime(time);
                if (hasSeconds) {
                    // For example, with 5400 seconds, "shutdown -s -t %s" becomes "shutdown -s -t
                    // 5400", and "sudo shutdown -h +%m" in the other branch becomes "+90".
                    cmd = cmd.replaceAll(REPLACE_SECONDS, String.valueOf(time));
                    cmd = cmd.replaceAll(REPLACE_SECONDS_BACKWARD, String.valueOf(time));
                } else {
                    cmd = cmd.replaceAll(REPLACE_MINUTES, String.valueOf(time / SECONDS_MINUTE));
                }
                invokeCancelBeforeShutdown();
                invokeCommand(cmd, false);
            }
        }
    }

    /**
     * Runs the cancel command as an internal call, so its failures show no dialog, then pauses one
     * second with a wait cursor before the shutdown command runs. An interrupt ends only the
     * pause; the shutdown still follows in invokeShutdown.
     */
    private void invokeCancelBeforeShutdown() {
        String cmd = ShutdownConfig.getCommandCancel();
        if (!cmd.isEmpty()) {
            invokeCommand(cmd, true);
            mainFrame.setCursorWait();
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                return;
            } finally {
                mainFrame.setCursorDefault();
            }
        }
    }

    private void invokeCancel() {
        String cmd = ShutdownConfig.getCommandCancel();
        if (cmd.isEmpty()) {
            HGBaseDialog.printError("error.cancelcmd", mainFrame);
        } else {
            invokeCommand(cmd, false);
        }
    }

    /**
     * The internal flag marks a helper call whose errors are not shown and whose success never
     * triggers auto-exit.
     */
    private void invokeCommand(String cmd, boolean internal) {
        cmd = updateCommandForOS(cmd);
        // The result stays -1 when exec or waitFor throws, so the auto-exit check below does not
        // run.
        int result = -1;
        enableFields(false);
        mainFrame.setCursorWait();
        try {
            Process p = Runtime.getRuntime().exec(cmd);
            // This blocks the caller until the process exits.
            result = p.waitFor();
            // The command has ended, so its pipes are closed now rather than at garbage collection.
            p.getOutputStream().close();
            p.getInputStream().close();
            p.getErrorStream().close();
            if (result != 0) {
                showCommandError(String.valueOf(result), internal);
            }
        } catch (IOException e) {
            showCommandError(String.valueOf(e.getMessage()), internal);
        } catch (InterruptedException e) {
            showCommandError(String.valueOf(e.getMessage()), internal);
        } finally {
            enableFields(true);
            mainFrame.setCursorDefault();
        }
        if (!internal && result == 0) {
            exitApplicationAfterCommand();
        }
    }

    private String updateCommandForOS(String cmd) {
        if (System.getProperty("os.name").toLowerCase().contains("windows")) {
            // On Windows the command is passed to the cmd interpreter with /c, which runs it and
            // then terminates.
            return "cmd /c " + cmd;
        }
        return cmd;
    }

    private void showCommandError(String error, boolean internal) {
        if (!internal) {
            // The cursor is reset here because the finally block in invokeCommand has not yet run
            // while the error dialog is open.
            mainFrame.setCursorDefault();
            String[] params = {error};
            HGBaseDialog.printError("error.command", params, mainFrame);
        }
    }

    private void exitApplicationAfterCommand() {
        if (ShutdownConfig.isExitApplicationAfterCommand()) {
            // The app exits through the frame menu's own exit handling, and only when the autoexit
            // setting is true.
            mainFrame.getMenu().onExit();
        }
    }
}
