/*
 * Checks the rules that settings, config and texts depend on. toInt and the key-value map report a
 * fixed marker when there is no number, and the map falls back on defaults. The map must survive
 * an XML round trip through a temporary file, texts are looked up in the chosen language, and the
 * file filter matches extensions. Only the messages test touches global state: it loads settings
 * from a class-path resource and changes the language option before each setLanguage call.
 */
package hgb.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hgb.gui.HGBaseFileFilter;
import hgb.lib.internal.IntBooleanStringMap;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules of the foundation classes that settings, config and texts rest on. */
public class FoundationRulesTest {

    /**
     * The value that toInt and getInt give when there is no number; the tests compare against it
     * without reading anything into it.
     */
    private static final int MISSING = -2147483631;

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so files written in one
     * test never reach another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void toIntGivesNegativesAndTheMarkerForNoNumber() {
        assertEquals(-16777216, HGBaseTools.toInt("-16777216"));
        assertEquals(42, HGBaseTools.toInt("42"));
        assertEquals(MISSING, HGBaseTools.toInt(null));
        assertEquals(MISSING, HGBaseTools.toInt(""));
        // A string with letters gives the marker, even one that ends in a digit, so no partial
        // number is taken.
        assertEquals(MISSING, HGBaseTools.toInt("laf.2"));
    }

    @Test
    public void mapGivesNullDefaultsAndOneAsTrue() {
        IntBooleanStringMap map = new IntBooleanStringMap();
        assertNull(map.get("x"));
        assertEquals("d", map.get("x", "d"));
        // For a missing key, getInt gives the marker and getBoolean gives false unless a default
        // is passed.
        assertEquals(MISSING, map.getInt("x"));
        assertEquals(7, map.getInt("x", 7));
        assertFalse(map.getBoolean("x"));
        assertTrue(map.getBoolean("x", true));

        map.set("a", true);
        // The string "true" reads back as true, just like the boolean true set on "a".
        map.set("b", "true");
        map.set("c", false);
        map.set("n", "abc");
        assertTrue(map.getBoolean("a"));
        assertTrue(map.getBoolean("b"));
        assertFalse(map.getBoolean("c", true));
        // For "n" = "abc", getInt gives the marker, and with a default of 3 it gives 3 instead.
        assertEquals(MISSING, map.getInt("n"));
        assertEquals(3, map.getInt("n", 3));
        // remove returns true for a key that was present, and the key is gone afterwards.
        assertTrue(map.remove("a"));
        assertFalse(map.existsKey("a"));
    }

    @Test
    public void configWrittenToFileReadsBackTheSame() throws Exception {
        String file = new File(tmp.getRoot(), "config.xml").getPath();
        IntBooleanStringMap map = new IntBooleanStringMap();
        map.set("language", "lan.de");
        map.set("color", -65536);
        // Holds every XML special character, so the round trip checks escaping on write and
        // unescaping on read.
        map.set("text", "a <b> & \"c\"");
        // The arguments name the root element, the element for each entry and its key and value
        // attributes; 0 means success.
        assertEquals(0, map.toFile(file, "config", "option", "code", "value"));
        // Checks the exact element written to disk, attribute order included, and not only that
        // reading gives the value back.
        assertTrue(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8")
                .contains("<option code=\"language\" value=\"lan.de\"/>"));

        IntBooleanStringMap read = new IntBooleanStringMap();
        assertEquals(0, read.fromFile(file, "config", "option", "code", "value"));
        assertEquals("lan.de", read.get("language"));
        assertEquals(-65536, read.getInt("color"));
        assertEquals("a <b> & \"c\"", read.get("text"));
        // Exactly the three keys written, so reading adds nothing of its own.
        assertEquals(3, read.getKeys().length);

        // A missing file, a root or element name that does not match, and a directory as the
        // target each give a nonzero result.
        assertNotEquals(0, read.fromFile(file + ".missing", "config", "option", "code", "value"));
        assertNotEquals(0, read.fromFile(file, "settings", "set", "name", "value"));
        assertNotEquals(0, map.toFile(tmp.getRoot().getPath(), "config", "option", "code", "value"));
    }

    @Test
    public void messagesComeFromIncludeAndChosenLanguage() {
        assertEquals(0, HGBaseSettings.fromFile("/xml/settings.xml"));

        HGBaseConfig.set(HGBaseConfig.LANGUAGE_OPTION, "lan.en");
        // setLanguage reads the language option, so the option has to be set before the call.
        assertEquals(0, HGBaseText.setLanguage());
        assertEquals("Shutdown", HGBaseText.getText("button.shutdown"));
        assertEquals("Cancel", HGBaseText.getText("dlg.cancel"));
        assertEquals("The command failed: 7", HGBaseText.getText("error.command", "7"));
        // Dollar signs and backslashes in the argument come out literally, so insertion must not
        // treat them as replacement syntax.
        assertEquals("The command failed: cost$1 C:\\temp", HGBaseText.getText("error.command", "cost$1 C:\\temp"));
        // An unknown key gives "?: " and the quoted key instead of failing.
        assertEquals("?: \"no.such\"", HGBaseText.getText("no.such"));

        HGBaseConfig.set(HGBaseConfig.LANGUAGE_OPTION, "lan.de");
        assertEquals(0, HGBaseText.setLanguage());
        assertEquals("Herunterfahren", HGBaseText.getText("button.shutdown"));
        assertEquals("Abbrechen", HGBaseText.getText("dlg.cancel"));

        HGBaseConfig.set(HGBaseConfig.LANGUAGE_OPTION, "lan.xx");
        // A language with no texts makes setLanguage return -10707 instead of 0.
        assertEquals(-10707, HGBaseText.setLanguage());
    }

    @Test
    public void fileFilterTakesFoldersAndItsExtensionsInAnyCase() throws Exception {
        HGBaseFileFilter filter = new HGBaseFileFilter();
        filter.addExtension("txt");
        filter.addExtension("log");
        // Extension matching ignores case, so "TXT" matches "txt".
        assertTrue(filter.accept(new File("notes.TXT")));
        assertTrue(filter.accept(new File("run.log")));
        assertFalse(filter.accept(new File("image.png")));
        // A file named just "txt" has no extension, so it does not match.
        assertFalse(filter.accept(new File("txt")));
        // A directory is accepted whatever its name.
        assertTrue(filter.accept(tmp.getRoot()));
    }
}
