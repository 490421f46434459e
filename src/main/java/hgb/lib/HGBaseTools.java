package hgb.lib;

/**
 * Small static helpers for numbers, strings and the file system.
 */
public final class HGBaseTools {

	private HGBaseTools() {
	}

	/**
	 * Converts a string to an int, negatives included.
	 * @return The number, or -2147483631 for null, empty or not a number.
	 */
	public static int toInt(String value) {
		try {
			// Leading and trailing blanks are allowed: " 42 " gives 42; null fails with an
			// exception and gives the marker too.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return -2147483631;
		}
	}

	/**
	 * @return True if the string is not null and holds more than blanks.
	 */
	public static boolean hasContent(String value) {
		return value != null && value.trim().length() > 0;
	}

	/**
	 * @return The directory the program was started in.
	 */
	public static String getCurrentDir() {
		return System.getProperty("user.dir");
	}

	/**
	 * @return The number of decimal digits of the number, without its sign.
	 */
	public static int getNumberDigits(int number) {
		// Widened to long first, since the abs of Integer.MIN_VALUE as int stays negative;
		// -2147483648 gives 10.
		return String.valueOf(Math.abs((long) number)).length();
	}
}
