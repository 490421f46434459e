package hgb.gui.config;

import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseSettings;
import hgb.lib.HGBaseText;
import hgb.lib.HGBaseTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Just a panel with a button and a label to show a colour choose 
 * dialogue where you can select a {@link Color}. After selection 
 * the selected colour is displayed on the label. 
 * 
 */
public class HGBaseConfigColorChooser extends JPanel implements HGBaseConfigItem {
    
    private static final long serialVersionUID = 7048983930527785426L;
        
    private JButton btColor;
                
    private JLabel lbColor;
    
    private Color defaultColor;
    
    private Color lastColor;
    
    private String configOption;

    private List<ActionListener> actionListeners = new LinkedList<ActionListener>();  
    
    /**
     * Create the {@link JColorChooser} based colour selection.
     * @param option the configuration option. 
     * @param color the default colour. 
     */
    public HGBaseConfigColorChooser(String option, Color color) {
        this(option, color, "...");
    }

    /**
     * Create the {@link JColorChooser} based colour selection.
     * @param option the configuration option. 
     * @param color the default colour. 
     * @param btLabel the button text
     */
    public HGBaseConfigColorChooser(String option, Color color, String btLabel) {
        this(option, color, btLabel, null);
    }
    
    /**
     * Create the {@link JColorChooser} based colour selection.   
     * @param option the configuration option. 
     * @param color the default colour. 
     * @param btIcon the button icon.
     */
    public HGBaseConfigColorChooser(String option, Color color, Icon btIcon) {
        this(option, color, null, btIcon);
    }
    
    private HGBaseConfigColorChooser(String option, Color color, String btLabel, Icon btIcon) {
        super(new BorderLayout());
        
        // A non-null label wins over the icon; only the icon constructor passes a null label.
        btColor = btLabel != null ? new JButton(btLabel) : new JButton(btIcon);
        lbColor = new JLabel("");
        
        // The label border is one shade darker than the panel background, so a swatch matching the
        // background stays visible.
        Color borderColor = getBackground().darker();
        lbColor.setBorder(new LineBorder(borderColor, 1));
        // Without an opaque label its background, which shows the colour, would not be painted.
        lbColor.setOpaque(true);       
        
        JPanel pnDummy = new JPanel(new BorderLayout());
        pnDummy.add(lbColor, BorderLayout.CENTER);
        // The blank label on the east side leaves a small gap between the swatch and the button.
        pnDummy.add(new JLabel(" "), BorderLayout.EAST);        
        
        add(pnDummy, BorderLayout.CENTER);
        add(btColor, BorderLayout.EAST);
        initConfigColorChooser(option, color);
    }
    
    private void initConfigColorChooser(String option, Color color) {
        configOption = option;
        defaultColor = color;
        
        // A stored value is applied first; the default is used only when nothing valid was read
        // and lastColor is still null.
        setValue(HGBaseConfig.get(getOption()));
        
        if (lastColor == null) {
            setColor(defaultColor);
        }     
        btColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // The dialog always starts from the default colour when one was given, not from
                // the colour chosen last.
                Color initColor = defaultColor == null ? getColor() : defaultColor;
                String title = HGBaseText.existsText("dlg.choosecolor") ?  HGBaseText.getText("dlg.choosecolor") : HGBaseSettings.get("appName");
                Color color = JColorChooser.showDialog(getParent(), title, initColor);
                // A null result means the dialog was cancelled; then the colour is kept and no
                // listener fires.
                if (color != null) {
                    setColor(color);
                    // Listeners receive the button's own event, so its source is the button, not
                    // this panel.
                    for (ActionListener  al : actionListeners) {
                        al.actionPerformed(ev);
                    }
                }
            }
        });
    }
    
    /** {@inheritDoc} */
    public String getOption() {
        return configOption;
    }    
    
    /** {@inheritDoc} */
    public String getValue() {
        Color c = getColor();
        // Stored as the signed packed ARGB int, e.g. opaque red gives -65536.
        return String.valueOf(c.getRGB());
    }
    
    protected Color getDefaultColor() {
        // With no default colour, black is shown and saved until a colour is picked.
        return defaultColor == null ? Color.BLACK : defaultColor;
    }
    
    /**
     * @return the selected colour.
     */
    public Color getColor() {
        return lastColor == null ? getDefaultColor() : lastColor;
    }   
    
    /** {@inheritDoc} */
    public void setValue(String value) {
        int rgb = HGBaseTools.toInt(value);
        // -2147483631 marks a value that could not be converted
        if (rgb != -2147483631) {
            // new Color(int) drops the alpha byte, so a stored translucent colour comes back
            // opaque.
            setColor(new Color(rgb));
        }
    }
    
    /**
     * Set colour.
     * @param c the colour. 
     */
    public void setColor(Color c) {
        // Guards the call made while the label is not yet built.
        if (lbColor!= null) {
            lbColor.setBackground(c);
        }
        lastColor = c;
    }  
    
    
    /** {@inheritDoc} */
    public void saveOption() {
        // As with the other items, a disabled chooser does not overwrite the stored colour.
        if (isEnabled()) {
            HGBaseConfig.set(getOption(), getValue());
        }
    }
    
    /**
     * @return the button to choose the colour.
     */
    public JButton getButton() {
        return btColor;
    }
    
    /**
     * @return the label to display the colour.
     */
    public JLabel getLabel() {
        return lbColor;
    }
    
    /**
     * Add an additional listener within button {@link ActionListener}. 
     * @param listener the {@link ActionListener} instance. 
     */
    public void addActionListener(ActionListener listener) {
        actionListeners.add(listener);
    }
    
    /**
     * Remove an additional listener from button {@link ActionListener}. 
     * @param listener the {@link ActionListener} instance. 
     */
    public void removeActionListener(ActionListener listener) {
        actionListeners.remove(listener);
    }

    /** {@inheritDoc} */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // The child components are enabled together with the panel so the button cannot open the
        // dialog while disabled.
        if (btColor != null) {
            btColor.setEnabled(enable);
        }
        if (lbColor != null) {
            lbColor.setEnabled(enable);
        }
    }
    
 }
