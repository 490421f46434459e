/*
 * Fixes how HGBaseVersion orders version strings. Parts split on a separator are compared one by
 * one, numbers by value, with letter prefixes and suffixes taken into account. Versions that
 * compare equal are also equal as hash keys.
 */
package hgb.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** Ordering of version strings, as the update check compares them. */
public class HGBaseVersionTest {

    private static int compare(String a, String b) {
        // compareTo results are checked against exactly -1, 0 and 1, so it must return those
        // values and not just any sign.
        return new HGBaseVersion(a).compareTo(new HGBaseVersion(b));
    }

    @Test
    public void versionsOrderByPartsPrefixesNumbersAndSuffixes() {
        // Numeric parts compare as numbers: 2 is less than 10.
        assertEquals(-1, compare("1.2", "1.10"));
        assertEquals(1, compare("2.0", "1.99"));
        assertEquals(-1, compare("1.0", "1.0.1"));
        // With the same leading parts, the version with more parts is the greater.
        assertEquals(1, compare("1.0", "1"));
        assertEquals(0, compare("1.01", "1.1"));
        // Leading zeros and empty parts are ignored.
        assertEquals(0, compare("1..2", "1.2"));
        assertEquals(-1, compare("1.alpha2", "1.beta1"));
        assertEquals(-1, compare("1.alpha2", "1.alpha10"));
        // A plain numeric part sorts before one with a letter prefix.
        assertEquals(-1, compare("1.2", "1.alpha2"));
        assertEquals(1, compare("1.0b", "1.0a"));
        assertEquals(1, compare("1.0a", "1.0"));
        assertEquals(0, compare("1_2", "1_2"));
        // The second constructor argument sets the separator.
        assertTrue(new HGBaseVersion("1-2", '-').equals(new HGBaseVersion("1.2")));
    }

    @Test
    public void equalVersionsAreOneKeyInAHashSet() {
        Set<HGBaseVersion> versions = new HashSet<>(Arrays.asList(new HGBaseVersion("1.2"), new HGBaseVersion("1..02")));
        // "1.2" and "1..02" are equal and hash alike, so the set keeps one.
        assertEquals(1, versions.size());
        assertTrue(versions.contains(new HGBaseVersion("01-2", '-')));
    }
}
