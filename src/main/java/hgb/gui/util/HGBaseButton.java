/*
 * Button whose caption is the text for its id, read from HGBaseText when built and again on each
 * actualizeText call so it follows text changes.
 */
package hgb.gui.util;

import hgb.gui.HGBaseGui;
import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseText;

import javax.swing.JButton;

public class HGBaseButton extends JButton implements HGBaseGui, HGBaseItem {
	
	private final String id;
	
	public HGBaseButton (String id) {
		super(HGBaseText.getText(id));
		this.id = id;
	}
	
	public String getId() {
		return this.id;
	}
	
	@Override
	public void actualizeText() {
		this.setText(HGBaseText.getText(this.id));
	}

	@Override
	public void actualizeLaf() {		
	}

}
