/*
 * Label whose text is looked up from HGBaseText by its id at construction and re-read whenever
 * actualizeText is called; look-and-feel changes need no work.
 */
package hgb.gui.util;

import hgb.gui.HGBaseGui;
import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseText;

import javax.swing.JLabel;

public class HGBaseLabel extends JLabel implements HGBaseGui, HGBaseItem {

		private final String id;
		
		public HGBaseLabel (String id) {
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
