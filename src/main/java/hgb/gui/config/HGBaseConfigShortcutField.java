/*
 * Text field bound to a configuration option that holds a single key code. Releasing a key stores
 * its code and shows the key's name from KeyEvent.getKeyText; that code is what getValue reports.
 */
package hgb.gui.config;

import hgb.lib.HGBaseTools;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * A text field to display a shortcut key code.
 */
public class HGBaseConfigShortcutField extends HGBaseConfigTextField {

    private static final long serialVersionUID = 4457799841233934292L;
    
    private int keyValue;

    /**
     * Constructor.
     * @param option the configuration option. 
     */
    public HGBaseConfigShortcutField(String option) {
        this("", option);
    }
    
    /**
     * Constructor.
     * @param id the item id.
     * @param option the configuration option.
     */
    public HGBaseConfigShortcutField(String id, String option) {
        super(id, option);
        
        addKeyListener(new KeyListener() {            
            public void keyTyped(KeyEvent ev) {
                // Typed characters are wiped so the field ends up showing only the key name set on
                // release.
                setText("");
            }            
            public void keyPressed(KeyEvent ev) {               
            }            
            public void keyReleased(KeyEvent ev) {
                setValue(String.valueOf(ev.getKeyCode()));
            }
        });
    }

    /** {@inheritDoc} */
    @Override
    public String getValue() {
        // Zero means no key and is reported as an empty string.
        return keyValue > 0 ? String.valueOf(keyValue) : "";
    }

    /** {@inheritDoc} */
    @Override
    public void setValue(String value) {
        int intValue = HGBaseTools.toInt(value);
        // Only positive codes are kept; zero, negative results and text that toInt cannot convert
        // all reset the field to empty.
        if (intValue > 0) {
            keyValue = intValue;
            String keyText = KeyEvent.getKeyText(intValue);
            setText(keyText);
        } else {
            keyValue = 0;
            setText("");
        }
    }   
    
}
