/*
 * Binds a Swing checkbox to one configuration option. The label is the text looked up for the id,
 * and the initial state is read from the stored option during construction. saveOption writes the
 * state back as "1" or "0".
 */
package hgb.gui.config;

import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseText;

import javax.swing.JCheckBox;

/**
 * Configurable checkbox, uses {@link HGBaseItem}.   
 *
 */
public class HGBaseConfigCheckBox extends JCheckBox implements HGBaseItem, HGBaseConfigItem {
    
    private static final long serialVersionUID = 424781079L;
    
    private String itemId;
    
    private String itemOption;

    /**
     * Constructor.
     * @param id the item id, also used as text key.  
     * @param option the configuration option.
     */
    public HGBaseConfigCheckBox(String id, String option) {
        super(HGBaseText.getText(id));
        itemId = id;
        itemOption = option;
        // Runs only after both fields are set, because the stored value is looked up through
        // getOption. Only the exact string "1" selects the box; any other text clears it.
        setValue(HGBaseConfig.get(getOption()));
    }
    
    /** {@inheritDoc} */
    public String getId() {
        return itemId;
    }

    /** {@inheritDoc} */
    public String getOption() {
        return itemOption;
    }

    /** {@inheritDoc} */
    public String getValue() {
        if (isSelected()) {
            return "1";
        }
        return "0";
    }

    /** {@inheritDoc} */
    public void setValue(String value) {
        if (value.equals("1")) {
            setSelected(true);
        } else {
            setSelected(false);
        }
    }
    
    /** {@inheritDoc} */
    public void saveOption() {
        // A disabled box is skipped, so its stored value stays as it was.
        if (isEnabled()) {
            HGBaseConfig.set(getOption(), getValue());
        }
    }
    
}
