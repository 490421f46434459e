/*
 * Enumerates the four AWT style combinations, each holding its int style and a text key; toString
 * returns the localized name for that key, and valueOf(int) maps an int style back to its
 * constant.
 */
package hgb.gui.util.fontchooser;

import hgb.lib.HGBaseText;

import java.awt.Font;

public enum HGBaseFontStyle {
	PLAIN (Font.PLAIN),
	ITALIC (Font.ITALIC),
	BOLD (Font.BOLD),
	/**
	 * Combines both bits: Font.BOLD 1 | Font.ITALIC 2 gives 3.
	 */
	BOLD_ITALIC (Font.BOLD | Font.ITALIC);
	
	// Message keys
	private static final String MSG_STYLE_PLAIN = "dlg.fontstyleplain";
	private static final String MSG_STYLE_ITALIC = "dlg.fontstyleitalic";
	private static final String MSG_STYLE_BOLD = "dlg.fontstylebold";
	private static final String MSG_STYLE_BOLD_ITALIC = "dlg.fontstylebolditalic";
	
	private int style;
	private String msgKey;
	/**
	 * Picks the text key matching the style; each of the four constants hits exactly one branch.
	 */
	private HGBaseFontStyle (int style) {
		this.style = style;
		if (this.style == Font.PLAIN) {
			this.msgKey = HGBaseFontStyle.MSG_STYLE_PLAIN;
		} else if (this.style == Font.ITALIC) {
			this.msgKey = HGBaseFontStyle.MSG_STYLE_ITALIC;
		} else if (this.style == Font.BOLD) {
			this.msgKey = HGBaseFontStyle.MSG_STYLE_BOLD;
		} else if (this.style == (Font.BOLD | Font.ITALIC)) {
			this.msgKey = HGBaseFontStyle.MSG_STYLE_BOLD_ITALIC;
		}
		
	}
	
	public int getStyle () {
		return this.style;
	}
	
	private String getMsgKey() {
		return this.msgKey;
	}
	
	@Override
	public String toString () {
		return HGBaseText.getText(this.getMsgKey());
	}
	
	/**
	 * Linear scan that stops at the first match; an int with no constant, such as 4, returns null.
	 */
	public static HGBaseFontStyle valueOf (int style) {
		HGBaseFontStyle foundFontStyle = null;
		HGBaseFontStyle fontStyle = null;
		HGBaseFontStyle[] fontStyles = HGBaseFontStyle.values();
		for (int index = 0; (index < fontStyles.length) && (foundFontStyle == null); index++) {
			fontStyle = fontStyles[index];
			if (fontStyle.getStyle() == style) {
				foundFontStyle = fontStyle;
			}			
		}
		return foundFontStyle;
	}
	
}
