/*
 * Event that carries the font chosen in a font chooser, together with the source object kept by
 * EventObject; the font is fixed once built.
 */
package hgb.gui.util.fontchooser;

import java.awt.Font;
import java.util.EventObject;

/**
 * Tells the font chosen in a font chooser.
 */
public class HGBaseFontChangedEvent extends EventObject {

	private static final long serialVersionUID = 5180236720127853011L;

	private final Font font;

	public HGBaseFontChangedEvent(Object source, Font font) {
		super(source);
		this.font = font;
	}

	public Font getFont() {
		return this.font;
	}
}
