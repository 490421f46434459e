package hgb.lib;

/**
 * Defines a interface for the listener interacting with a Finder.	<br> 
 * The method test() specifies the condition a object should comply with to be a valid search result.
 */
public interface IFinderListener {
	/**
	 * Returns true, if key matches.
	 * @param key data which is checked, whether it complies with the search condition.
	 */
	boolean test(Object key);
}
