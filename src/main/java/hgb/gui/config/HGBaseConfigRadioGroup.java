/*
 * Ties a Swing button group to one configuration option. The constructor adds the given buttons,
 * selects the first as a default and then applies the stored value on top. The value is the
 * selected button's id when it is an HGBaseItem, otherwise its zero-based position in the group.
 * setValue accepts both forms.
 */
package hgb.gui.config;

import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseTools;

import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;

/**
 * Configurable radio group, uses {@link HGBaseItem}. 
 * The option value is the selected item from radio group.   
 *
 */
public class HGBaseConfigRadioGroup extends ButtonGroup implements HGBaseConfigItem {

    private static final long serialVersionUID = 424781082L;
    
    private String menuOption;

    /**
     * Constructor.
     * @param option the configuration option.
     * @param radioButtonList a list of radio buttons.
     */
    public HGBaseConfigRadioGroup(String option, AbstractButton[] radioButtonList) {
        super();
        menuOption = option;
        if (radioButtonList != null) {
            for (int i = 0; i < radioButtonList.length; i++) {
                add(radioButtonList[i]);
                if (i == 0) {
                    // This is the fallback selection: if the stored value matches no button, the
                    // first button stays selected.
                    radioButtonList[i].setSelected(true);
                }
            }
        }
        setValue(HGBaseConfig.get(getOption()));
    }
    
    /** {@inheritDoc} */
    public String getOption() {
        return menuOption;
    }

    /** {@inheritDoc} */
    public String getValue() {
        Enumeration<AbstractButton> e =  getElements();
        int i = 0;
        while (e.hasMoreElements()) {
            AbstractButton m = e.nextElement();
            if (m.isSelected()) {
                if (m instanceof HGBaseItem) {
                    return ((HGBaseItem) m).getId();
                }
                // Positions count every button in insertion order; for example, the third button
                // gives "2".
                return String.valueOf(i);
            }
            i++;
        }
        // Returned only when no button is selected.
        return "";
    }

    /** {@inheritDoc} */
    public void setValue(String value) {
        boolean isSet = false;
        Enumeration<AbstractButton> e =  getElements();
        int i = 0;
        int v = HGBaseTools.toInt(value);
        while (e.hasMoreElements() && !isSet && value != null) {
            AbstractButton m = e.nextElement();
            // -2147483631 marks a value that is not a number, so match by item id
            if (v != -2147483631) {
                // A numeric value selects the button at that position, so "1" picks the second
                // button. A number beyond the last button selects nothing.
                if (i == v) {
                    isSet = true;
                }
            } else {
                // A non-numeric value can only match a button that is an HGBaseItem with exactly
                // that id.
                if (m instanceof HGBaseItem) {
                    if (value.equals(((HGBaseItem) m).getId())) {
                        isSet = true;
                    }
                }
            }
            if (isSet)  {
                m.setSelected(true);
            }
            i++;
        }
    }
    
    /** {@inheritDoc} */
    public void saveOption() {
        // Only the enabled state of the selected button decides whether the option is written.
        if (getSelection().isEnabled()) {
            HGBaseConfig.set(getOption(), getValue());
        }
    }

}
