/*
 * Static read-only store of application settings loaded by fromFile, which returns 0 on success or
 * -10701. It also resolves look-and-feel ids to class names.
 */
package hgb.lib;

import hgb.lib.internal.IntBooleanStringMap;

import javax.swing.UIManager;

public final class HGBaseSettings {

	public static final UIManager.LookAndFeelInfo lafInfo[] = UIManager.getInstalledLookAndFeels();

	private static final IntBooleanStringMap settings = new IntBooleanStringMap();

	private HGBaseSettings() {
	}

	static public int fromFile(String file) {
		if (settings.fromFile(file, "settings", "set", "name", "value") == 0) {
			return 0;
		}
		return -10701;
	}

	static public String get(String set) {
		return settings.get(set);
	}

	static public String get(String set, String defaultValue) {
		return settings.get(set, defaultValue);
	}

	static public int getInt(String set) {
		return settings.getInt(set);
	}

	static public int getInt(String set, int defaultValue) {
		return settings.getInt(set, defaultValue);
	}

	static public boolean getBoolean(String set) {
		return settings.getBoolean(set);
	}

	static public boolean getBoolean(String set, boolean defaultValue) {
		return settings.getBoolean(set, defaultValue);
	}

	public static String getLaf(String lafId) {
		// For laf.N, a non-negative N picks an installed look-and-feel, and an index past the end
		// falls back to the first: with two installed, laf.5 gives the first. Otherwise the id
		// itself is looked up as a setting.
		int lafIndex = HGBaseTools.toInt(lafId.replaceFirst(HGBaseConfig.LOOKANDFEEL_OPTION + ".", ""));
		if (lafIndex >= 0) {
			return lafIndex < lafInfo.length ? lafInfo[lafIndex].getClassName() : lafInfo[0].getClassName();
		}

		return HGBaseSettings.get(lafId);
	}
}
