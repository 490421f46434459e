/*
 * Loads localized messages for the configured language into a static map, reading the XML file
 * named by the fileMessages setting, then serves them by code with %s placeholders filled.
 * setLanguage must run first; until a matching language block is found, getText returns marker
 * strings. Codes can be redirected to other codes through a replacement map that reloading leaves
 * intact.
 */
package hgb.lib;

import hgb.lib.xml.ChildNodeIterator;
import hgb.lib.xml.HGBaseXMLTools;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class HGBaseText {

	private static final String KEY_LANGUAGE = "language";
	private static final String DEFAULT_LANGUAGE = "lan.en";

	private static final String KEY_MESSAGES = "messages";
	private static final String KEY_MSG = "msg";
	private static final String KEY_CODE = "code";
	private static final String KEY_FILE = "file";
	private static final String KEY_INCLUDE = "include";
	private static final String KEY_FILE_MESSAGES = "fileMessages";

	static Map<String, String> messages = new HashMap<String, String>();

	static String actLanguage = null;

	private static Map<String, String> keysToReplace = new HashMap<String, String>();

	private HGBaseText() {
	}

	public static int setLanguage() {
		// Cleared so that a file without the requested language yields -10707.
		actLanguage = null;

		final String language = HGBaseConfig.get(KEY_LANGUAGE, DEFAULT_LANGUAGE);
		messages.clear();

		readMessageFile(HGBaseSettings.get(KEY_FILE_MESSAGES), language);

		return actLanguage == null ? -10707 : 0;
	}

	static void readMessageFile(String fileName, final String language) {
		Element root = HGBaseXMLTools.readXML(fileName);
		if (root != null) {
			// Children of the root are handled in document order. Include elements load another
			// file with the same language, and a matching language element copies its msg entries
			// into the map, a later entry replacing an earlier one with the same code.
			ChildNodeIterator.run(new ChildNodeIterator(root, KEY_MESSAGES, null) {

				@Override
				public void performNode(Node node, int index, Object obj) {
					String nodeName = node.getNodeName();

					if (KEY_INCLUDE.equals(nodeName)) {
						String includeFile = HGBaseXMLTools.getAttributeValue(node, KEY_FILE);
						if (HGBaseTools.hasContent(includeFile)) {
							readMessageFile(includeFile, language);
						}
					}

					if (KEY_LANGUAGE.equals(nodeName)) {
						String code = HGBaseXMLTools.getAttributeValue(node, KEY_CODE);
						if (language.equals(code)) {
							actLanguage = language;

							ChildNodeIterator.run(new ChildNodeIterator(node, KEY_LANGUAGE, null) {

								@Override
								public void performNode(Node node, int index, Object obj) {
									if (KEY_MSG.equals(node.getNodeName())) {
										String code = HGBaseXMLTools.getAttributeValue(node, KEY_CODE);
										String text = HGBaseXMLTools.getNodeValue(node);
										// Entries with a null or empty code are skipped.
										if (code != null && code.length() > 0) {
											messages.put(code, text);
										}
									}
								}
							});
						}
					}
				}
			});
		}
	}

	public static String getLanguage() {
		return actLanguage;
	}

	public static String getText(int code, String... placeHolder) {
		return getText(String.valueOf(code), placeHolder);
	}

	/**
	 * Example: the message "Saved %s of %s" with placeholder 3 gives "Saved 3 of %s". An unknown
	 * code laf.N gives the installed look-and-feel name; any other unknown code gives ?: followed
	 * by the quoted code.
	 */
	public static String getText(String code, String... placeHolder) {
		if (actLanguage != null) {
			String s = getMessageForCode(code);
			if (s != null) {
				if (placeHolder != null) {
					for (int i = 0; i < placeHolder.length; i++) {
						String replace = placeHolder[i] != null ? placeHolder[i] : "";
						// Fills "%s" slots in order. Surplus values are dropped and unfilled slots
						// stay.
						s = s.replaceFirst("%s", Matcher.quoteReplacement(replace));
					}
					return s;
				}
				return s;
			}
			if (code != null && code.startsWith(HGBaseConfig.LOOKANDFEEL_OPTION + ".")) {
				int lafIndex = HGBaseTools.toInt(code.replaceFirst(HGBaseConfig.LOOKANDFEEL_OPTION + ".", ""));
				if (lafIndex >= 0 && lafIndex < HGBaseSettings.lafInfo.length) {
					return HGBaseSettings.lafInfo[lafIndex].getName();
				}
			}
			return "?: \"" + code + "\"";
		}
		// Reached only with no language loaded, so the name comes from the config, which stores
		// the default language if none is set.
		String language = actLanguage == null ? HGBaseConfig.get(HGBaseConfig.LANGUAGE_OPTION) : actLanguage;
		return "?!?: \"" + language + "/" + code + "\"";
	}

	private static String getMessageForCode(String code) {
		// Redirection is one step: after a to b and b to c, code a reads b's message.
		String replacementCode = keysToReplace.get(code);
		String codeToUse = replacementCode == null ? code : replacementCode;
		return messages.get(codeToUse);
	}

	/**
	 * Checks the code itself, ignoring replacements.
	 */
	public static boolean existsText(String code) {
		if (actLanguage != null) {
			if (messages.containsKey(code)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public static void replaceCode(String originalCode, String replacementCode) {
		if (replacementCode == null) {
			clearCodeReplacement(originalCode);
		} else {
			keysToReplace.put(originalCode, replacementCode);
		}
	}

	public static void clearCodeReplacement(String originalCode) {
		keysToReplace.remove(originalCode);
	}
}
