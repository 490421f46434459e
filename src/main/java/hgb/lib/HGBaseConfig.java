/*
 * Static store of user options held in one shared IntBooleanStringMap, which is read from and
 * written to the file named by the fileConfig setting. Typed getters and setters delegate to that
 * map. Colors are saved as an RGB integer string, and fonts as three entries whose keys append
 * family, style and size to a base key. The file methods return 0 on success and a negative code
 * otherwise.
 */
package hgb.lib;

import hgb.lib.internal.IntBooleanStringMap;

import java.awt.Color;
import java.awt.Font;

public final class HGBaseConfig {

	public static final String DEFAULT_LANGUAGE = "lan.en";
	public static final String LANGUAGE_OPTION = "language";
	public static final String LOOKANDFEEL_OPTION = "laf";

	private static final String CONFIGKEY_FONT_FAMILY = "family";
	private static final String CONFIGKEY_FONT_STYLE = "style";
	private static final String CONFIGKEY_FONT_SIZE = "size";

	private static IntBooleanStringMap textOptions = new IntBooleanStringMap();

	private HGBaseConfig() {
	}

	static public int fromFile() {
		// Any non-zero result from the map's reader becomes -10703.
		if (textOptions.fromFile(HGBaseSettings.get("fileConfig"), "config", "option", "code", "value") == 0) {
			return 0;
		}
		return -10703;
	}

	static public int toFile() {
		// With fileConfigReadOnly set, nothing is written, yet success is reported.
		if (HGBaseSettings.getBoolean("fileConfigReadOnly")) {
			return 0;
		}

		if (textOptions.toFile(HGBaseSettings.get("fileConfig"), "config", "option", "code", "value") == 0) {
			return 0;
		}
		return -10704;
	}

	static public boolean existsKey(String key) {
		return textOptions.existsKey(key);
	}

	static public String[] getKeys() {
		return textOptions.getKeys();
	}

	/**
	 * A missing key gives an empty string, not null. Only the language option is first filled with
	 * the default, so a later toFile saves it.
	 */
	static public String get(String key) {
		String s = textOptions.get(key);
		if (s != null) {
			return s;
		}

		if (key.equals(HGBaseConfig.LANGUAGE_OPTION)) {
			set(HGBaseConfig.LANGUAGE_OPTION, DEFAULT_LANGUAGE);
			// The recursion stops at once, since the value now exists.
			return get(HGBaseConfig.LANGUAGE_OPTION);
		}

		return "";
	}

	static public String get(String key, String defaultValue) {
		return textOptions.get(key, defaultValue);
	}

	static public int getInt(String key) {
		return textOptions.getInt(key);
	}

	static public int getInt(String key, int defaultValue) {
		return textOptions.getInt(key, defaultValue);
	}

	static public boolean getBoolean(String key) {
		return textOptions.getBoolean(key);
	}

	static public boolean getBoolean(String key, boolean defaultValue) {
		return textOptions.getBoolean(key, defaultValue);
	}

	static public Color getColor(String key) {
		int rgb = HGBaseConfig.getInt(key);
		// -2147483631 marks a missing value
		return rgb == -2147483631 ? null : new Color(rgb);
	}

	static public Color getColor(String key, Color defaultColor) {
		Color c = HGBaseConfig.getColor(key);
		return c == null ? defaultColor : c;
	}

	static public Font getFont(String key) {
		// Keys are joined without a separator, so base key font reads fontfamily, fontstyle and
		// fontsize. A font is built only when all three are present.
		String family = get(key + CONFIGKEY_FONT_FAMILY);
		int style = HGBaseConfig.getInt(key + CONFIGKEY_FONT_STYLE, -2147483631);
		int size = HGBaseConfig.getInt(key + CONFIGKEY_FONT_SIZE, -2147483631);
		Font font = null;
		if (family != null && !family.isEmpty() && style != -2147483631 && size != -2147483631) {
			font = new Font(family, style, size);
		}
		return font;
	}

	static public Font getFont(String key, Font defaultFont) {
		Font font = HGBaseConfig.getFont(key);
		return font == null ? defaultFont : font;
	}

	static public boolean remove(String key) {
		return textOptions.remove(key);
	}

	static public void set(String key, String option) {
		textOptions.set(key, option);
	}

	static public void set(String key, int option) {
		textOptions.set(key, option);
	}

	static public void set(String key, boolean option) {
		textOptions.set(key, option);
	}

	static public void set(String key, Color color) {
		// getRGB includes the alpha bits; getColor reads the number back through getInt.
		HGBaseConfig.set(key, String.valueOf(color.getRGB()));
	}

	/**
	 * A null font blanks all three entries rather than removing them.
	 */
	static public void set(String key, Font font) {
		HGBaseConfig.set(key + CONFIGKEY_FONT_FAMILY, font != null ? font.getFamily() : "");
		HGBaseConfig.set(key + CONFIGKEY_FONT_STYLE, font != null ? String.valueOf(font.getStyle()) : "");
		HGBaseConfig.set(key + CONFIGKEY_FONT_SIZE, font != null ? String.valueOf(font.getSize()) : "");
	}
}
