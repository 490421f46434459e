package hgb.gui.config;

import hgb.gui.HGBaseDialog;
import hgb.gui.HGBaseFrame;
import hgb.gui.HGBasePanel;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseTools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Base class for preferences dialogue.
 *
 */
public abstract class HGBaseConfigDialog {
    
    private HGBaseFrame mainFrame;
    
    private String title;
    
    private HGBasePanel pnDialog;
        
    /** The inherited status component. */
    protected JLabel lbState;
    
    private JButton okButton;
    
    private JButton cancelButton;
        
    private String askToSaveOption;
    
    private HGBaseConfigCheckBox chkSave;
    
    private boolean displaying;
    
    private boolean showOnlyOk;
    
    /**
     * Constructor.
     * @param mainFrame The main frame (current owner). 
     * @param title The dialog title. 
     */
    public HGBaseConfigDialog(HGBaseFrame mainFrame, String title) {
        this(mainFrame, title, false);
    }

    /**
     * Constructor.
     * @param mainFrame The main frame (current owner). 
     * @param title The dialog title.
     * @param showOnlyOk Show ok button only. 
     */
    public HGBaseConfigDialog(HGBaseFrame mainFrame, String title, boolean showOnlyOk) {
        this(mainFrame, title, null, showOnlyOk);
    }

    /**
     * Constructor.
     * @param mainFrame The main frame (current owner). 
     * @param title The dialog title. 
     * @param askToSaveOption The configuration option name. 
     */
    public HGBaseConfigDialog(HGBaseFrame mainFrame, String title, String askToSaveOption) {
        this(mainFrame, title, askToSaveOption, false);
    }

    /**
     * Constructor.
     * @param mainFrame The main frame (current owner). 
     * @param title The dialog title. 
     * @param askToSaveOption The configuration option name. 
     * @param showOnlyOk Show ok button only.
     */
    public HGBaseConfigDialog(HGBaseFrame mainFrame, String title, String askToSaveOption, boolean showOnlyOk) {
        super();
        this.mainFrame = mainFrame;
        this.title = title;
        this.askToSaveOption = askToSaveOption;
        this.showOnlyOk = showOnlyOk;
        lbState = new JLabel();
        // The panel fires onDisplaying once per showing, on its first paint, when the option pane's
        // buttons exist.
        pnDialog = new HGBasePanel(new BorderLayout()) {

            private static final long serialVersionUID = -8588833043312785133L;
            
            private boolean first = true;

            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                testOnDisplaying();
            }
            
            protected void paintChildren(Graphics g) {
                super.paintChildren(g);
                testOnDisplaying();
            }
            
            // Leaving a closed dialog arms the callback again for the next show().
            public void removeNotify() {
                super.removeNotify();
                first = true;
            }
            
            private void testOnDisplaying() {
                // Both paint hooks can call this, so the flag keeps the callback to a single run.
                if (first) {
                    HGBaseConfigDialog.this.onDisplaying();
                    first = false;
                }
            }
        };
    }
    
    public boolean isAskToSave() {
        // The "save settings" checkbox is shown only when an option name with content was given.
        return HGBaseTools.hasContent(askToSaveOption);
    }
    
    protected HGBaseFrame getMainFrame() {
        return mainFrame;
    }
    
    /**
     * Show the dialogue.
     * @return true if ok pressed. 
     */
    public boolean show() {
        displaying = true;
        HGBasePanel pnMain = new HGBasePanel(new BorderLayout());
        pnMain.add(pnDialog, BorderLayout.CENTER);
        // The bottom area has two rows when the save checkbox is present, otherwise only the
        // status row.
        JPanel pnBottom = new JPanel(new GridLayout(isAskToSave() ? 2 : 1, 1));
        pnBottom.add(lbState);
        if (isAskToSave()) {
            chkSave = new HGBaseConfigCheckBox("dlg.asktosave", askToSaveOption);
            // The first time the dialog is shown, with the option not yet stored, saving defaults
            // to on.
            if (!HGBaseConfig.existsKey(askToSaveOption)) {
                chkSave.setSelected(true);
            }
            pnBottom.add(chkSave);
        }
        pnMain.add(pnBottom, BorderLayout.SOUTH);
        // Subclasses fill the panel only now; it is emptied first, so a second show() does not
        // hold its components twice.
        pnDialog.removeAll();
        createComponents(pnDialog);
        int ret = 0;
        if (showOnlyOk) {
            ret = HGBaseDialog.showOkDialog(getMainFrame(), pnMain, title);        
        } else {
            ret = HGBaseDialog.showOkCancelDialog(getMainFrame(), pnMain, title);
        }
        // Any result other than OK, including closing the window, counts as cancel.
        if (ret == JOptionPane.OK_OPTION) {
            okPressed();
            return true;
        } else {
            cancelPressed();
        }
        return false;
    }
    
    protected void onDisplaying() {
        // Index 0 is taken as OK and 1 as Cancel; with only an OK button the cancel reference may
        // be null.
        okButton = HGBaseDialog.getDialogButton(0);
        cancelButton = HGBaseDialog.getDialogButton(1);
    }
    
    protected abstract void createComponents(HGBasePanel dlg);
    
    /**
     * The {@link JOptionPane#OK_OPTION} method.
     */
    protected void okPressed() {        
        displaying = false;
        // Items are saved when there is no save checkbox or it is ticked; the checkbox's own state
        // is always saved.
        if (chkSave == null || chkSave.isSelected()) {
            saveConfigItems(pnDialog);                
        }
        if (chkSave != null) {
            chkSave.saveOption();
        }
    }
    
    private void saveConfigItems(JComponent component) {
        for (int i = 0; i < component.getComponentCount(); i++) {
            Component c = component.getComponent(i);   
            // Items are found by walking the component tree, and a config item's children are not
            // searched.
            if (c instanceof HGBaseConfigItem) {
                ((HGBaseConfigItem) c).saveOption();
            } else if (c instanceof JComponent) {
                saveConfigItems((JComponent) c);
            }
        }
    }
    
    protected void cancelPressed() {
        displaying = false;
    }
    
    /**
     * @return the ok button
     */
    protected JButton getOkButton() {
        return okButton;
    }
    
    /**
     * @return the cancel button
     */
    protected JButton getCancelButton() {
        return cancelButton;
    }
    
    /**
     * @return if displaying
     */
    protected boolean isDisplaying() {
        return displaying;
    }
    
}
