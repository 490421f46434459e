package hgb.gui.config;

import hgb.gui.util.fontchooser.HGBaseFontChooser;
import hgb.gui.util.fontchooser.HGBaseFontStyle;
import hgb.lib.HGBaseConfig;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel with text field and button that displays a font chooser 
 * for selecting a {@link Font} and therefore is also implementing 
 * the {@link HGBaseConfigItem} interface. If the font is changed 
 * through the font chooser the text box displays its current font 
 * representation. 
 */
public class HGBaseConfigFontChooser extends JPanel 
        implements HGBaseConfigItem {

    private static final long serialVersionUID = -8637992688334220915L;
    
    /**
     * Used only for the readable label text, never for the stored value.
     */
    private static final String FONT_STRING_SEPARATOR = ", ";
    
    /**
     * A control character separates the stored fields so that family names with commas or spaces
     * split cleanly.
     */
    private static final String FONT_ATTRIBUTE_SEPARATOR = Character.toString((char) 0x001E);
    
    private static final int GAP = 5;
    
    /** The property name for font change under fired property change event {@link PropertyChangeEvent}. */
    public static final String PROPERTY_FONT = "hgbfont";
    
    private JLabel lbFont;
    
    private JButton btFont;
       
    private String option;
    
    private Font font;
    
    private Frame parent;
    
    
    /**
     * Create the {@link HGBaseFontChooser} based font selection.
     * @param parent the parent frame (to make modal). 
     * @param option the configuration option. 
     * @param defaultFont the default font. 
     */
    public HGBaseConfigFontChooser(Frame parent, String option, Font defaultFont) {
        this(parent, option, defaultFont, "...");
    }
    
    /**
     * Create the {@link HGBaseFontChooser} based font selection.
     * @param parent the parent frame (to make modal). 
     * @param option the configuration option. 
     * @param defaultFont the default font. 
     * @param btLabel the button text
     */
    public HGBaseConfigFontChooser(Frame parent, String option, Font defaultFont, String btLabel) {
        this(parent, option, defaultFont, btLabel, null);
    }
    
    /**
     * Create the {@link HGBaseFontChooser} based font selection.
     * @param parent the parent frame (to make modal). 
     * @param option the configuration option. 
     * @param defaultFont the default font. 
     * @param btIcon the button icon. 
     */
    public HGBaseConfigFontChooser(Frame parent, String option, Font defaultFont, Icon btIcon) {
        this(parent, option, defaultFont, null, btIcon);
    }    
    
    private HGBaseConfigFontChooser(Frame parent, String option, Font defaultFont, String btLabel, Icon btIcon) {
        super(new BorderLayout());
        // The field and the button must exist before createFontChooserPanel puts them into the
        // layout.
        createFontDisplayField();
        createFontChooserButton(btLabel, btIcon);
        setParentFrame(parent);
        setOption(option);
        add(createFontChooserPanel(), BorderLayout.CENTER);
        // Loading comes last because setSelectedFont writes to the display field.
        loadOption(defaultFont);
    }        
 
    private void propertyChange(Font oldFont, Font newFont) {
        // Only listeners registered for PROPERTY_FONT are told; they are called directly and get
        // the event even when old and new font are equal.
        PropertyChangeListener[] listeners = super.getPropertyChangeListeners(PROPERTY_FONT);
        PropertyChangeEvent ev = new PropertyChangeEvent(this, PROPERTY_FONT, oldFont, newFont);
        for (PropertyChangeListener l : listeners) {
            l.propertyChange(ev);
        }
    }

    /**
     * @param parent the parent frame (to make modal).
     */
    protected void setParentFrame(Frame parent) {
        this.parent = parent;
    }  
    
    /**
     * @return the parent frame (to make modal).
     */
    protected Frame getParentFrame() {
        return parent;
    }    
    
    /**
     * Create font display field. 
     */
    protected void createFontDisplayField() {
        lbFont = new JLabel();
    }
    
    /**   
     * @return the font display field (the string part). 
     */
    protected JLabel getFontDisplayField() {
        return lbFont;
    }
    
    /**
     * Font chooser button. Means the button to open font chooser. 
     */
    protected void createFontChooserButton(String btLabel, Icon btIcon) {
        btFont = btLabel != null ? new JButton(btLabel) : new JButton(btIcon);
        btFont.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                Font oldFont = getSelectedFont();
                Font newFont = HGBaseFontChooser.showDialog(getParentFrame(), getSelectedFont());
                // A null result means the dialog was cancelled, so the font stays and no event
                // fires.
                if (newFont != null) {
                    setSelectedFont(newFont);
                    propertyChange(oldFont, newFont);
                }
            }
        });        
    }    
     
    /**
     * @return the font chooser button. 
     */
    protected JButton getButton() {
        return btFont;
    }
    
    /**
     * A panel containing the font display field and the font chooser button. 
     * @return the font chooser panel.
     */
    protected JPanel createFontChooserPanel() {
        JPanel pnFontChooser = new JPanel(new BorderLayout(GAP, 0));
        pnFontChooser.add(getFontDisplayField(), BorderLayout.CENTER);
        pnFontChooser.add(getButton(), BorderLayout.EAST);
        return pnFontChooser;
    }
    
    /**
     * Set font, update display field.
     * @param font the selected font. 
     */
    protected void setSelectedFont(Font font) {
        this.font = font;
        // With a null font the label text becomes null and the label is blank.
        getFontDisplayField().setText(getFontString(font));
    }
    
    /**
     * @return the selected font 
     */
    public Font getSelectedFont() {
        return font;
    }
    
    /**
     * Font string representation for string display field.
     * @param font the font to print. 
     * @return the font representation. 
     */
    protected static String getFontString(Font font) {
        return font != null ? 
                font.getFamily() + FONT_STRING_SEPARATOR + 
                    HGBaseFontStyle.valueOf(font.getStyle()) + FONT_STRING_SEPARATOR +  
                    font.getSize() : 
                        null;
    }
            
    /**
     * @param option the configuration option.
     */
    protected void setOption(String option) {
        this.option = option;
    }

    /** {@inheritDoc} */
    public String getOption() {
        return option;
    }
    
    /** {@inheritDoc} */
    public String getValue() {
        return getValue(getSelectedFont());
    }
    
    /**
     * Font value to string.
     * @param font the font to print. 
     * @return the font value as string or null. 
     */
    protected static String getValue(Font font) {
        // Example: family, style 1 and size 12 give family + separator + "1" + separator + "12".
        return font != null ? font.getFamily() + FONT_ATTRIBUTE_SEPARATOR + font.getStyle() + FONT_ATTRIBUTE_SEPARATOR + font.getSize()  : null;    
    }

    /** {@inheritDoc} */
    public void setValue(String value) {
        // A malformed or short value is caught below and selects no font; a null value throws
        // here, before the try.
        String[] attributes = value.split(FONT_ATTRIBUTE_SEPARATOR);
        Font font;
        try {
            String family = attributes[0];
            int style = Integer.parseInt(attributes[1]);
            int size = Integer.parseInt(attributes[2]);
            font = new Font(family, style, size);
        } catch (Exception e) {
            font = null;
        }
        setSelectedFont(font);
    }
    
    /** {@inheritDoc} */
    public void saveOption() {
        if (isEnabled()) {
            // The Font object itself is handed to the configuration, not the string from getValue.
            HGBaseConfig.set(getOption(), getSelectedFont()); 
        }
    }
    
    /** Load option. */
    protected void loadOption(Font defaultFont) {
        setSelectedFont(HGBaseConfig.getFont(getOption(), defaultFont));
    }

    
}
