package hgb.lib;

import java.util.Objects;

/**
 * Defines a part of a version. 
 * As used by Version, a version part consists of a series
 * of non numeric chars followed by a series of numeric chars, followed by 
 * another series of non numeric chars. The series of numeric chars is the numeric part of the version 
 * part, the strings left and right of this part are prefix and suffix.
 * A version part must not be a null instance or else an IllegalArgumentException
 * is thrown. A valid version part is f.e. "alpha2",
 * Example - version part "alpha2" has prefix "alpha" and numeric part "2".
 */
class HGBaseVersionPart implements Comparable<HGBaseVersionPart> {
	
	private String part;
	private String prefix;
	private Long number;
	private String suffix;
	
	
	public HGBaseVersionPart(String part) {
		setPart(part);
	}
	
	private void setPart(String part) {
		if (part == null) throw new IllegalArgumentException("version part is null");
		this.part = part;
		analyze();
	}
	protected String getPart() {
		return part;
	}
	
	protected String getPrefix() {
		return prefix;
	}
	
	protected Long getNumber() {
		return number;
	}
	protected String getSuffix() {
		return suffix;
	}
	
	private void analyze() {
		
		prefix = null;
		number = null;
		suffix = null;
		long num = 0;
		int cntDigits = 0;
		StringBuffer token = new StringBuffer();
		int length = part.length();
		
		for (int index = 0; index < length; index++) {
			
			char ch = part.charAt(index);
			// Only the first run of digits becomes the number. Later digits fall into the suffix,
			// so "1a2" has number 1 and suffix "a2".
			if (Character.isDigit(ch) && (number == null)) {
				if (token.length()>0 && (prefix == null)) {
					prefix = token.toString(); token.setLength(0);
				}
				// The value is accumulated in a long, so digit runs of up to 18 digits, such as
				// timestamp build numbers, keep their value.
				num = num * 10 + (ch - '0');
				cntDigits++;
			}
			else { 
				if (cntDigits>0){
					number = num; num = 0; cntDigits = 0;
				}
				token.append(ch);
			}
		}
		if (token.length() > 0) {
			// Text with no digits at all is stored as the prefix. Text that follows a number is
			// stored as the suffix.
			if (prefix == null && number == null) prefix = token.toString();
			else suffix = token.toString();
		}
		else if (cntDigits > 0) {
			number = num;
		}
	}
	
	protected int comparePrefix(String otherPrefix) {
		int result = 0;
		// A missing field sorts below a present one, so "2" is less than "alpha2" because the
		// prefix is compared first.
		if ((getPrefix() != null) && (otherPrefix != null)) {
			// Prefixes are compared with String.compareTo, so the order is case-sensitive and
			// lexical.
			result = getPrefix().compareTo(otherPrefix);
			if (result < 0) result = -1;
			else if (result > 0) result = 1;
		}
		else if ((getPrefix() != null) && (otherPrefix == null)) result = 1;
		else if ((getPrefix() == null) && (otherPrefix != null)) result = -1;
		else result = 0;
		
		return result;
	}
	
	protected int compareNumber(Long otherNumber) {
		int result = 0;
		if ((getNumber() != null) && (otherNumber != null)) {
			result = getNumber().compareTo(otherNumber);
			if (result < 0) result = -1;
			else if (result > 0) result = 1;
		}
		else if ((getNumber() != null) && (otherNumber == null)) result = 1;
		else if ((getNumber() == null) && (otherNumber != null)) result = -1;
		else result = 0;
		
		return result;
	}
	
	protected int compareSuffix(String otherSuffix) {
		int result = 0;
		if ((getSuffix() != null) && (otherSuffix != null)) {
			result = getSuffix().compareTo(otherSuffix);
			if (result < 0) result = -1;
			else if (result > 0) result = 1;
		}
		else if ((getSuffix() != null) && (otherSuffix == null)) result = 1;
		else if ((getSuffix() == null) && (otherSuffix != null)) result = -1;
		else result = 0;
		
		return result;
	}
	
	/**
	* Returns true if this version part is equal another given version part.<br>
	* Two versions parts are equal if they contain all of prefix, numeric part, and suffix the same content.<br> 
	*/
	@Override
	public boolean equals(Object other) {
		if ((other instanceof HGBaseVersionPart) && (compareTo((HGBaseVersionPart) other) == 0)) return true;
		return false;
	}
	
	/**
	* Returns a hashcode for this version part
	*/
	@Override
	public int hashCode() {
		// The hash comes from the fields that compareTo compares, so "01" and "1" hash alike.
		return Objects.hash(prefix, number, suffix);
	}
	
	/**
	* Compares this version part to another given version part.<br>
	* @return 	-1 if this version part is smaller than the given other version part.
	* 		 0 if this version part is equal the given other version part.
	*		 1 if this version part is greater than the given other version part.
	*/
	@Override
	public int compareTo(HGBaseVersionPart other) {
		if (other==null) throw new IllegalArgumentException("other version part is null");
		
		int   result = 0;
		
		// Identical text takes a shortcut to equality. Different text can still compare equal, for
		// example "01" and "1".
		if (getPart().equals(other.getPart())) return 0;
		
		result = comparePrefix(other.getPrefix());
		if (result!=0) return result;
		result = compareNumber(other.getNumber());
		if (result!=0) return result;
		result = compareSuffix(other.getSuffix());
		
		return result;
	}
	
}
