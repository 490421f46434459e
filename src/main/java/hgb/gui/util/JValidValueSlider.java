package hgb.gui.util;

import javax.swing.JSlider;

/** 
 * JValidValueSlider ensures that the current value is set to points that are marked as tick points. 
 * 
 */
public class JValidValueSlider extends JSlider {
	
	public JValidValueSlider (int min, int max, int value) {
		super (min, max, value);
	}
	
	/**
	 * When snapping, values off the minor tick grid round down toward zero, e.g. 37 with spacing 5
	 * gives 35. A spacing of 0 or less leaves the value unchanged.
	 */
	@Override
	public int getValue (){
		int value = super.getValue();
		int diff = this.getMinorTickSpacing();
		if ( (this.getSnapToTicks() == true) && (diff > 0) && ((value % diff) != 0) ) {			
			value = (value / diff) * diff;
		}			
		return value;		
	}
	
}
