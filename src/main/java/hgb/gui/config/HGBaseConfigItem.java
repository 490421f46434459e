package hgb.gui.config;

/**
 * Configuration item.
 *
 */
public interface HGBaseConfigItem {

    /**
     * The configuration key. 
     * @return the key. 
     */
    public String getOption();
    
    /**
     * The item value as string representation. 
     * @return the value. 
     */
    public String getValue();
    
    /**
     * Set item value from string representation. 
     * @param value the value.
     */
    public void setValue(String value);
    
    /**
     * Save option defined by this item and the value.
     */
    public void saveOption();
    
}
