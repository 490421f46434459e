/*
 * Checkbox menu item tied to a configuration option. Its state is loaded from the stored option
 * during construction and saved back as "1" or "0" while it is enabled. Its displayed text is
 * looked up from its id each time it is asked for, rather than being stored as a label.
 */
package hgb.gui.config;

import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseText;

import javax.swing.JCheckBoxMenuItem;

/**
 * Configurable checkbox menu item, uses {@link HGBaseItem}.   
 *
 */
public class HGBaseConfigMenuCheckBox extends JCheckBoxMenuItem implements HGBaseConfigItem, HGBaseItem, Cloneable {

    private static final long serialVersionUID = 424781081L;
    
    private String menuId;
    
    private String menuOption;

    /**
     * Constructor.
     * @param id the menu item id, also used as text key. 
     * @param option the configuration option.
     */
    public HGBaseConfigMenuCheckBox(String id, String option) {
        super();
        menuId = id;
        menuOption = option;
        // No label is passed to super; getText supplies the text from the id on every call.
        setValue(HGBaseConfig.get(getOption()));
    }
    
    /** {@inheritDoc} */
    public String getId() {
        return menuId;
    }

    /** {@inheritDoc} */
    public String getOption() {
        return menuOption;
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
        if (isEnabled()) {
            HGBaseConfig.set(getOption(), getValue());
        }
    }

    /** {@inheritDoc} */
    public String getText() {
        // Delegates to toString so both report the same looked-up text.
        return toString();
    }
    
    /** {@inheritDoc} */
    @Override
    public String toString() {
        return HGBaseText.getText(getId());
    }

    /** {@inheritDoc} */
    @Override
    public Object clone() {
        // The copy is built through the constructor, so its selection is reread from the stored
        // option rather than copied; only the enabled state is carried over.
        HGBaseConfigMenuCheckBox newItem = new HGBaseConfigMenuCheckBox(getId(), getOption());
        newItem.setEnabled(isEnabled());
        return newItem;
    }

}
