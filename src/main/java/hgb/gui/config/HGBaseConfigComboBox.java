/*
 * Copies the items of a given combo box into a new one bound to a configuration option, sizes it
 * like the source box and preselects the stored value. The stored form is the selected item's id
 * when that item is an HGBaseItem, otherwise its toString text. setValue matches against item
 * text, translating the value through the text lookup for HGBaseItem entries.
 */
package hgb.gui.config;

import hgb.gui.HGBaseGuiTools;
import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseText;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * Configurable combobox, uses {@link HGBaseItem}.   
 *
 */
public class HGBaseConfigComboBox extends JComboBox implements HGBaseConfigItem {

    private static final long serialVersionUID = 424781080L;
    
    private String itemId;
    
    private String itemOption;

    /**
     * Constructor.
     * @param option the configuration option.
     * @param box the combo box.
     */    
    public HGBaseConfigComboBox(String option, JComboBox box) {
        this("", option, box);
    }
    
    /**
     * Constructor.
     * @param id the item id.
     * @param option the configuration option.
     * @param box the combo box.
     */
    public HGBaseConfigComboBox(String id, String option, JComboBox box) {
        super();
        itemId = id;
        itemOption = option;
        // Only the items are copied; the source box's own selection is not read.
        for (int i = 0; i < box.getItemCount(); i++) {
            Object value = box.getItemAt(i);
            addItem(value);
        }
        int height = (int) box.getPreferredSize().getHeight();
        // A preferred height of exactly 25 is replaced by the shared field height; any other
        // height is kept as it is.
        if (height == 25) {
            height = HGBaseGuiTools.getFieldHeight();
        }
        int width = (int) box.getPreferredSize().getWidth();
        setPreferredSize(new Dimension(width, height));
        setMaximumSize(new Dimension(width, height));
        setValue(HGBaseConfig.get(getOption()));
    }

    /**
     * @return the item id.
     */
    public String getId() {
        return itemId;
    }

    /** {@inheritDoc} */
    public String getOption() {
        return itemOption;
    }
    
    /** {@inheritDoc} */
    public String getValue() {
        try {
            // With no selection the index is -1, getItemAt returns null, and the resulting
            // exception yields an empty string.
            Object select = getItemAt(getSelectedIndex());
            if (select instanceof HGBaseItem) {
                return ((HGBaseItem) select).getId();
            }
            return select.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** {@inheritDoc} */
    public void setValue(String value) {
        try {
            String valueToSet = value;
            boolean found = false;
            for (int i = 0; i < getItemCount() && !found; i++) {
                String comboValue = getItemAt(i).toString();
                // Items are compared by their toString text, so for an HGBaseItem entry a stored
                // id that is also a text key is first turned into its display text.
                if (getItemAt(i) instanceof HGBaseItem && HGBaseText.existsText(value)) {
                    valueToSet = HGBaseText.getText(value);
                }
                if (comboValue.equals(valueToSet)) {
                    // The first matching item is selected and the loop stops there; if nothing
                    // matches, the current selection is left unchanged.
                    setSelectedIndex(i);
                    found = true;
                }
            }
        } catch (Exception e) {
            
        }
    }
    
    /** {@inheritDoc} */
    public void saveOption() {
        if (isEnabled()) {
            HGBaseConfig.set(getOption(), getValue());
        }
    }
    
    
    
}
