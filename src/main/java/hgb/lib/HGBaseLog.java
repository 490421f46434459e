/*
 * Static logger whose levels are bit flags checked against a global mask. Each accepted message
 * becomes one line of timestamp, level label and text, separated by tabs and ended with CRLF. The
 * line is appended to the log file, or printed to standard output when no file name is set.
 */
package hgb.lib;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class HGBaseLog {

	public static final int LOG_NONE = 0x0;
	public static final int LOG_ERROR = 0x1;
	public static final int LOG_WARN = 0x2;
	public static final int LOG_INFO = 0x4;
	public static final int LOG_DEBUG = 0x8;
	public static final int LOG_ALL = 0x7fffffff;

	private static int logMode = LOG_ALL;
	/**
	 * Read when the class first initializes, so settings must already be loaded by then.
	 */
	private static String logFile = HGBaseSettings.get("fileLog");
	private static boolean logError = false;

	private HGBaseLog() {
	}

	static public void setLogMode(int mode) {
		HGBaseLog.logMode = mode;
	}

	static public int getLogMode() {
		return HGBaseLog.logMode;
	}

	static public boolean isLogMode(int mode) {
		if (mode == LOG_NONE) {
			if (HGBaseLog.getLogMode() == mode) {
				return true;
			} else {
				return false;
			}
		}

		// Every bit of mode must be on in the mask. With mask 3, LOG_WARN passes and LOG_INFO does
		// not. log(msg) uses LOG_ALL, so it writes only with a full mask.
		if ((HGBaseLog.getLogMode() & mode) == mode) {
			return true;
		}

		return false;
	}

	static public String getLogFile() {
		return HGBaseLog.logFile;
	}

	static public void setLogFile(String logFile) {
		HGBaseLog.logFile = logFile;
	}

	static public void log(String msg) {
		HGBaseLog.log(LOG_ALL, msg);
	}

	static public void log(int mode, String msg) {
		if (mode == HGBaseLog.LOG_NONE || !HGBaseLog.isLogMode(mode)) {
			return;
		}

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = formatter.format(new Date());
		String text = date + "\t" + HGBaseLog.getLogModeText(mode) + "\t" + msg + "\r\n";

		String fileName = HGBaseLog.getLogFile();
		if (fileName != null && fileName.length() != 0) {
			try {
				// Opened in append mode and closed after each message.
				FileOutputStream fout = new FileOutputStream(fileName, true);
				try {
					fout.write(text.getBytes());
				} finally {
					fout.close();
				}
				logError = false;
			} catch (Exception e) {
				// A failing file is reported once, and again only after a write has succeeded.
				if (!logError) {
					System.out.println("Error writting into log file '" + fileName + "'!");
					logError = true;
				}
			}
		} else {
			System.out.print(text);
		}
	}

	static private String getLogModeText(int mode) {
		// Labels are padded to five characters; a combined mask such as 3 prints as its number.
		switch (mode) {
			case LOG_NONE:
				break;

			case LOG_ERROR:
				return "ERROR";

			case LOG_WARN:
				return "WARN ";

			case LOG_INFO:
				return "INFO ";

			case LOG_DEBUG:
				return "DEBUG";

			case LOG_ALL:
				return "     ";
		}
		return String.valueOf(mode);
	}

	static public void logError(String msg) {
		HGBaseLog.log(LOG_ERROR, msg);
	}

	static public void logWarn(String msg) {
		HGBaseLog.log(LOG_WARN, msg);
	}

	static public void logInfo(String msg) {
		HGBaseLog.log(LOG_INFO, msg);
	}

	static public void logDebug(String msg) {
		HGBaseLog.log(LOG_DEBUG, msg);
	}
}
