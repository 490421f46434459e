/*
 * Gives access to the shutdown tool's settings: command strings with per-OS defaults, the initial
 * slider time, the auto-exit flag and the slider accuracy. Stored values are read and written
 * through HGBaseConfig. When a stored command is blank, the default for the running OS is used
 * instead, found by matching the lowercased os.name against the map keys. All times are in
 * seconds.
 */
package shutdown;

import hgb.lib.HGBaseConfig;

import java.util.HashMap;
import java.util.Map;

public class ShutdownConfig {

    public static final int SECONDS_MINUTE = 60;
    public static final int SECONDS_HOUR = 60 * SECONDS_MINUTE;

    /**
     * Four hours, or 14400 seconds, is the slider start when no remembered time applies.
     */
    private static final int INIT_TIME = 4 * SECONDS_HOUR;

    /**
     * Each constant gives the slider minimum, maximum and tick spacing in seconds; every constant
     * allows up to 8 hours (28800 s), and ShutdownPanel turns snapping off only for SECONDS.
     */
    public static enum Accuracy {
        SECONDS(5 * SECONDS_MINUTE, 8 * SECONDS_HOUR, 5 * SECONDS_MINUTE),
        FIVE_MINUTES(5 * SECONDS_MINUTE, 8 * SECONDS_HOUR, 5 * SECONDS_MINUTE),
        FIFTEEN_MINUTES(15 * SECONDS_MINUTE, 8 * SECONDS_HOUR, 15 * SECONDS_MINUTE),
        THIRTY_MINUTES(30 * SECONDS_MINUTE, 8 * SECONDS_HOUR, 30 * SECONDS_MINUTE);

        private int minTime;
        private int maxTime;
        private int diffTime;

        private Accuracy(int minTime, int maxTime, int diffTime) {
            this.minTime = minTime;
            this.maxTime = maxTime;
            this.diffTime = diffTime;
        }

        public int getMinTime() {
            return minTime;
        }

        public int getMaxTime() {
            return maxTime;
        }

        public int getDiffTime() {
            return diffTime;
        }
    }

    private static final Map<String, String> shutdownCmdMap = new HashMap<String, String>();
    private static final Map<String, String> cancelCmdMap = new HashMap<String, String>();

    static {
        shutdownCmdMap.put("windows", "shutdown -s -t %s");
        shutdownCmdMap.put("linux", "sudo shutdown -h +%m");
        shutdownCmdMap.put("mac", "sudo shutdown -h +%m");
        cancelCmdMap.put("windows", "shutdown -a");
        cancelCmdMap.put("linux", "sudo shutdown -c");
        cancelCmdMap.put("mac", "sudo shutdown -c");
    }

    private ShutdownConfig() {
    }

    public static String getCommandShutdownKey() {
        return "command.shutdown";
    }

    public static String getCommandShutdown() {
        // Surrounding whitespace is stripped, so a value of only spaces counts as empty and falls
        // back to the OS default.
        String cmd = HGBaseConfig.get(ShutdownConfig.getCommandShutdownKey()).trim();
        return cmd.isEmpty() ? getDefaultOsShutdownCommand() : cmd;
    }

    public static String getDefaultOsShutdownCommand() {
        return getDefaultCommand(shutdownCmdMap);
    }

    private static String getDefaultCommand(Map<String, String> cmdMap) {
        // For example, an os.name of Windows 10 lowercases to a string containing "windows" and
        // gives "shutdown -s -t %s"; a name containing none of the keys returns "", which callers
        // treat as no command.
        String osName = System.getProperty("os.name").toLowerCase();
        for (Map.Entry<String, String> entry : cmdMap.entrySet()) {
            if (osName.contains(entry.getKey())) {
                return entry.getValue();
            }
        }
        return "";
    }

    public static String getCommandCancelKey() {
        return "command.cancel";
    }

    public static String getCommandCancel() {
        String cmd = HGBaseConfig.get(ShutdownConfig.getCommandCancelKey()).trim();
        return cmd.isEmpty() ? getDefaultOsCancelCommand() : cmd;
    }

    public static String getDefaultOsCancelCommand() {
        return getDefaultCommand(cancelCmdMap);
    }

    public static boolean isExitApplicationAfterCommand() {
        return HGBaseConfig.getBoolean("autoexit");
    }

    public static int getInitialTime() {
        // The remembered time is used only if the option is on and the stored value is positive;
        // zero or a negative value falls back to INIT_TIME.
        if (HGBaseConfig.getBoolean("remembertime")) {
            int lastTime = HGBaseConfig.getInt("lasttime");
            if (lastTime > 0) {
                return lastTime;
            }
        }
        return INIT_TIME;
    }

    public static void setLastTime(int time) {
        HGBaseConfig.set("lasttime", time);
    }

    public static Accuracy getShutdownTimeAccuracy() {
        // An unrecognized or missing value falls through to SECONDS.
        String accuracy = HGBaseConfig.get("accuracy");
        if ("accuracy.seconds".equals(accuracy)) {
            return Accuracy.SECONDS;
        } else if ("accuracy.5minutes".equals(accuracy)) {
            return Accuracy.FIVE_MINUTES;
        } else if ("accuracy.15minutes".equals(accuracy)) {
            return Accuracy.FIFTEEN_MINUTES;
        } else if ("accuracy.30minutes".equals(accuracy)) {
            return Accuracy.THIRTY_MINUTES;
        }
        return Accuracy.SECONDS;
    }
}
