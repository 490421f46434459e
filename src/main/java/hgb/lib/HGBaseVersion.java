package hgb.lib;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Version - a class to parse and compare version strings/numbers. A version defines at least one part. 		<br>
 * Each version part consists of a series of non numeric chars followed by a series of numeric chars, followed by  	<br>
 * another series of non numeric chars.<br>  
 * The series of numeric chars is the numeric part of the version part, the strings left and right of this 
 * part are prefix and suffix. <br> 
 * <br> 
 * A valid version part is f.e. "alpha2",<br>
 * Example - version part "alpha2" has prefix "alpha" and numeric part "2".<br>
 * 
 * Comparing of versions is done by comparing the version parts from first to last.<br>
 * - If all common parts are equal, the version with more parts is the greater one.<br>
 * - Two versions then are equal if all version parts are equal.<br>
 * - Version A is smaller than version B, if the first not equal version part defines A smaller than B.<br>
 * 
 * Comparing is done by comparing prefixes, numeric parts then suffixes in this order.
 */
public class HGBaseVersion implements Comparable<HGBaseVersion> {
	
	private static final char DEFAULT_DELIM = '.';
	
	private String version;
	private char delim;
	
	/**
	* Constructs a version with the delimiter '.' (dot)
	* A version must contain a String of valid 
	* version parts as described at Version. For example "1.1.2" 
	* version must not be a null instance or else an IllegalArgumentException
	* is thrown.
	*/
	public HGBaseVersion(String version) {
		this(version,DEFAULT_DELIM);
	}
	
	/**
	* Constructs a version with a given delimiter. 
	* A version must contain a String of valid 
	* version parts as described at Version. For example "1.1.2" 
	* version must not be a null instance or else an IllegalArgumentException
	* is thrown. 
	*/
	public HGBaseVersion(String version,char delim) {
		setDelimiter(delim);
		setVersion(version);
	}
	
	/**
	* Sets the version parts. 
	* Version must not be a null instance or else an IllegalArgumentException
	* is thrown.
	* The format of a version is a String of valid version parts as described at Version.
	* For example "1.1.2".
	*/
	public void setVersion(String version) {
		if (version == null) throw new IllegalArgumentException("version is null");
		this.version = version;		
	}
	/**
	* Returns the set of version parts as String. For example "1.1.2"
	*/
	public String getVersion() {
		return version;
	}
	
	/**
	* Sets the delimiter of this version. This delimiter is used to separate version parts. 
	*/
	public void setDelimiter(char delim) {
		this.delim = delim;
	}
	/**
	* Returns the delimiter of this version. This delimiter is used to separate version parts. 
	*/
	public char getDelimiter() {
		return delim;
	}
	
	protected ArrayList<HGBaseVersionPart> getParts() {
		// StringTokenizer skips empty tokens, so "1..2" and "1.2" give the same parts, and an
		// empty version has no parts.
		StringTokenizer st = new StringTokenizer(getVersion(),Character.valueOf(getDelimiter()).toString());
		ArrayList<HGBaseVersionPart> vector = new ArrayList<HGBaseVersionPart>();
		while (st.hasMoreTokens()) {
			vector.add(new HGBaseVersionPart(st.nextToken()));
		}
		return vector;
	}
	
	/**
	* Returns true if this version is equal another given version.<br>
	* Two versions are equal if all version parts are equal.
	*/
	@Override
	public boolean equals(Object other) {
		// Equality is decided by comparing parts, so two versions with different delimiters can
		// still be equal if their parts match.
		if ((other instanceof HGBaseVersion) && compareTo((HGBaseVersion) other) == 0) return true;
		return false;
	}
	
	/**
	* Returns a hashcode for this version
	*/
	@Override
	public int hashCode() {
		// The hash comes from the parts, as equals does, so "1..2" and "1.2" hash alike.
		return getParts().hashCode();
	}
	
	/**
	* Compares this version to another given version.<br>
	* @return 	-1 if this version is smaller than the given other version.
	* 		 0 if this version is equal the given other version.
	*		 1 if this version is greater than the given other version.
	*/
	@Override
	public int compareTo(HGBaseVersion other) {
		
		// compareTo rejects null with IllegalArgumentException rather than NullPointerException.
		if (other==null) throw new IllegalArgumentException("other version is null");
		
		int result = 0;
	
		// Both versions are parsed again on every comparison; nothing is cached.
		ArrayList<HGBaseVersionPart> thisVec = getParts();
		ArrayList<HGBaseVersionPart> otherVec = other.getParts();
		
		int thisSize = thisVec.size(); int otherSize = otherVec.size();
		int minSize = Math.min(thisSize,otherSize);
		
		// The loop stops at the first part that differs. Parts beyond the shorter list are only
		// counted, so "1.0" is greater than "1".
		for (int i = 0; i < minSize && result == 0; i++) {
			result = thisVec.get(i).compareTo(otherVec.get(i));
		}
		
		if (result != 0) return result;
		
		if      (thisSize>otherSize) result = 1;
		else if (thisSize<otherSize) result = -1;
		else                         result = 0;
		
		return result;
	}

}
