package hgb.lib;

import java.util.Date;
import java.util.Random;

/**
 * This class implements a simple verification utility. It can be used in numerous 
 * situations to generate and verify simple verification codes, definitely not for secure applications.
 * This class is designed for user entry checking, we support only short input with up to 10 digits.
 * To make it more secure an application specific key can be used.
 */
public final class HGBaseVerify {
	/**
	 * The generator is seeded from the clock. It is shared by createOffset and createXorValue, so
	 * the same number gets a different key on each call.
	 */
	private static Random random = new Random(new Date().getTime());
	private static final int KEY_LENGTH = 7;
	
	private HGBaseVerify() {
	}
	
	/**
	* Verifies a number using a key generated. For verification this method uses no application specific key.
	* Due to the small input the result can be guessed easily - this method is definitly not for secure applications.
	* @param number The number to verify
	* @param key The verification key for the number generated before
	* @return true if the number matches the key, else false
	*/
	public static boolean verifyNumber(int number, String key) {
		return verifyNumber(number, key, null);
	}
	
	/**
	* Verifies a number using a key generated. Using a different application key than for generating 
	* makes this method to fail. This method is definitly not for secure applications.
	* @param number The number to verify
	* @param key The verification key for the number generated before
	* @param applicationKey The application specific key used to generate the key before. This must be a 7 digit string, only
	*		characters between 'A' and 'Z' are allowed
	* @return true if the number matches the key, else false
	*/
	public static boolean verifyNumber(int number, String key, String applicationKey) {
		// Keys of any length other than seven are rejected here, before charAt is called on them.
		if (key == null || key.length() != KEY_LENGTH)
			return false;
		
		// An application key that is null or not seven long is ignored, and the key is checked as
		// unkeyed.
		if (applicationKey != null && applicationKey.length() == KEY_LENGTH) {
			// Remove the application specific key by subtracting it letter by letter
			key = doApplicationKeyXor(key, applicationKey, false);
		}
		
		// The key layout is one xor letter, five code letters and one offset letter, seven in all,
		// which matches KEY_LENGTH.
		String offset = String.valueOf(key.charAt(key.length() - 1));
		// The first letter stores the random xor value 0..25 as 'A'..'Z', so rebuilding the key
		// with it gives the same letters only if the number matches.
		int xor = key.charAt(0) - 'A';
		String newKey = new StringBuilder(String.valueOf(getLetter(xor, 'A'))).append(
				generateVerification(number, offset, xor)).append(offset).toString();
		
		return key.equals(newKey);
	}
	
	/**
	* Generates a verification key for a number 
	* @param number The number to verify
	* @return A verification key contaning only ascii chars.
	*/
	public static String generateVerification(int number) {
		String offset = createOffset(number);
		int xor = createXorValue();
		String key = generateVerification(number, offset, xor);
		
		return new StringBuilder(String.valueOf(getLetter(xor, 'A'))).append(key).append(offset).toString();
	}
	
	/**
	* Generates a verification key for a number 
	* @param number The number to verify
	* @param applicationKey The application specific key used to generate the key. This must be a 7 digit string, only
	*		characters between 'A' and 'Z' are allowed
	* @return A verification key contaning only ascii chars.
	*/
	public static String generateVerification(int number, String applicationKey) {
		String key = generateVerification(number);
		
		// The application key is added only when it is seven letters long. Verification must then
		// use the same application key to subtract it.
		if (applicationKey != null && applicationKey.length() == KEY_LENGTH) {
			// Add the application specific key letter by letter
			key = doApplicationKeyXor(key, applicationKey, true);
		}
		
		return key;
	}
	
	/**
	 * This applies or removes the application key letter by letter, modulo 26. If the lengths
	 * differ, the key is returned unchanged.
	 */
	private static String doApplicationKeyXor(String key, String applicationKey, boolean add) {
		if (key.length() != applicationKey.length())
			return key;

		StringBuffer newKey = new StringBuffer("");
		int keyValue,
				appValue,
				sum;
		
		for (int i = 0; i < key.length(); i++) {
			keyValue = key.charAt(i) - 'A';
			appValue = applicationKey.charAt(i) - 'A';

			// Subtraction adds 26 first so the sum never goes negative; getLetter then reduces it
			// modulo 26. Example: key 'C' (2) minus app 'E' (4) gives 24, which is 'Y'.
			sum = add 
					? keyValue + appValue
					: 26 + keyValue - appValue;

			newKey.append(getLetter(sum, 'A'));
		}

		return newKey.toString();
	}
	
	private static int createXorValue() {
		// Create a random xor value
		return random.nextInt(26);
	}
	
	private static String getLetter(int digit, char offset) {
		// Values are reduced into 0..25, negative ones too; with offset 'A' the result never passes
		// 'Z'. With a later offset letter, c can pass 'Z' and wraps round to 'A' + (c - 'Z' - 1).
		char c = (char)(offset + Math.floorMod(digit, 26));
		if (c > 'Z')
			c = (char) ('A' + c - 'Z' - 1);

		return String.valueOf(c);
	}
	
	private static String getLetter(int digit, String offset) {
		return getLetter(digit, offset.charAt(0));
	}
	
	private static String createOffset(int number) {
		// An even offset letter marks a non-negative number and an odd one a negative number, so
		// the sign is carried in the key's last letter.
		int offset = random.nextInt(13) * 2;
		// If number is negative use an uneven offset
		if (number < 0)
			offset++;
		
		return getLetter(offset, 'A');
	}
	
	private static String generateVerification(int number, String offset, int xor) {
		// Generate the key chars
		int[] keyPos = new int[5];
		
		int n = calculateDigits(number);
		
		// Key char 1 is derived from the outer sum (first plus last digit):
		// doubled if below 10, else halved
		int sumOut = getOuterSum(number);
		// Example: for 47 the outer sum is 11, so the value is 5; for 1234 it is 5, so the value
		// is 10.
		keyPos[0] = sumOut < 10 ? sumOut * 2 : sumOut / 2;
		
		// Key char 2 is generated by multiplying the digits of the right half of the number
		int right = getSubInteger(number, n / 2, (n + 1) / 2);
		keyPos[1] = getMultiplicated(right, n);
		
		// Key char 3 makes use of the rest of the integer division by 17 on the number
		keyPos[2] = number % 17;
		
		// Key char 4 is generated by multiplying the digits of the left half of the number
		int left = getSubInteger(number, 0, n / 2);
		keyPos[3] = getMultiplicated(left, n);
		
		// Key char 5 is the inner sum, or the outer sum for numbers below 100
		if (number < 100)
			keyPos[4] = sumOut;
		else
			keyPos[4] = getInnerSum(number, n);
		
		// Now create the key
		StringBuffer result = new StringBuffer("");
		for (int i = 0; i < keyPos.length; i++) {
			// The xor can push a code value above 25; getLetter reduces it modulo 26, so several
			// numbers can share a key.
			result.append(getLetter(keyPos[i] ^ xor, offset));
		}
	
		return result.toString();
	}
	
	private static int getInnerSum(int number, int n) {
		// Inner sum is the sum of all digits without the first and the last one
		int sum = 0;
		int digit;
		// Dropping the last digit first means the loop adds the n-2 middle digits. Example: 12345
		// gives 2+3+4 = 9.
		int num = number / 10;
		
		for (int i = 0; i < n - 2; i++) {
			digit = num % 10;
			num /= 10;
			sum += digit;
		}
		
		return sum;
	}
	
	private static int getMultiplicated(int number, int n) {
		// Multiplies all digits of the given number, but adds after multiply
		// 1 to not get zero when having a digit 0.  
		int result = 1;
		int digit;
		int num = number;
		
		for (int i = 0; i < n; i++) {
			digit = num % 10;
			num /= 10;
			// Each digit is counted as digit+1, so a 0 digit still gives a factor of 1. Looping n
			// times past the digits of a shorter number multiplies by further factors of 1.
			result *= digit + 1;
		}
		
		return result;
	}
	
	private static int getOuterSum(int number) {
		// Outer sum is the 1st and the last digit
		if (number < 10)
			return number;
		
		int lastDigit = number % 10;
		// This assumes a non-negative number; for a negative number calculateDigits returns 1 and
		// the divisor is 1.
		int leadingDigit = number / (int) Math.pow(10.0, calculateDigits(number) - 1);
		
		return lastDigit + leadingDigit;
	}
	
	private static int calculateDigits(int number) {
		// Calculate the number of digits of a given number
		int digits = 1;
		
		// The loop stops at once for any value below 10, so negatives and zero count as one digit.
		for (int num = number; num >= 10; num /= 10) {
			digits++;
		}
		
		return digits;
	}
	
	private static int getSubInteger(int number, int start, int digits) {
		int n = calculateDigits(number);

		if (start < 0 || start >= n)
			return number;

		// Example: for 12345, with start 1 and 2 digits, help is 2345 and the loop takes 2 then 3,
		// giving 23.
		int help = number % (int) Math.pow(10.0, n - start);
		int len = digits;
		if (len > n - start)
			len = n - start;

		int newNumber = 0;
		int factor = (int) Math.pow(10.0, len - 1);
		int factor2 = (int) Math.pow(10.0, n - start - 1);

		for (int i = 0; i < len; i++) {
			newNumber += (int) (1.0 * help / factor2) * factor;
			help %= factor2;
			factor /= 10;
			factor2 /= 10;
		}
		
		return newNumber;
	}	
}
