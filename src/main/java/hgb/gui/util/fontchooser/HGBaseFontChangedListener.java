/*
 * Callback receiving an HGBaseFontChangedEvent through fontChanged.
 */
package hgb.gui.util.fontchooser;

import java.util.EventListener;

public interface HGBaseFontChangedListener extends EventListener {

	void fontChanged (HGBaseFontChangedEvent ev);

}
