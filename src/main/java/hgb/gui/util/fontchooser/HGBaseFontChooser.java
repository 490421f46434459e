package hgb.gui.util.fontchooser;

import hgb.gui.util.AbstractDialog;
import hgb.lib.HGBaseText;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

@SuppressWarnings("unchecked")
public class HGBaseFontChooser	extends JComponent
								implements ListSelectionListener {
	
	/**
	 * This class implements a font chooser dialog which provides selecting font attributes like font family, style and size on
	 * one place.<br>
	 * Furthermore the created dialog shows an example text to check the selection of the attributes.
	 */
	private static final long serialVersionUID = -1339379186264313412L;
	
	// Message keys
	private static final String MSG_FONT_FAMILY = "dlg.fontfamily";
	private static final String MSG_FONT_STYLE = "dlg.fontstyle";
	private static final String MSG_FONT_SIZE = "dlg.fontsize";
	private static final String MSG_FONT_SAMPLE = "dlg.fontsample";
	
	// Sample text
	private static final String LOREM_IPSUM = "Lorem ipsum dolor sit amet, consectetaur adipisicing...";
	private static final int GAP = 20;

	/** List to choose font family */
	private JList fontFamilyList;
	
	/** List to choose font style */
	private JList fontStyleList;
	
	/** List to choose font size */
	private JList fontSizeList;
	
	/** TextField to show a sample text */
	private JTextField sampleTextField;
	
	/**
	 * Index -1 means nothing has been recorded yet; these indexes restore a selection the user
	 * clears.
	 */
	private int lastSelectedFontFamilyIndex = -1;
	private int lastSelectedFontStyleIndex = -1;
	private int lastSelectedFontSizeIndex = -1;
		
	private Vector<HGBaseFontChangedListener> fontChangedListeners;
	
	/**
	 * Creates a new font chooser which initial shows an example text.
	 */
	public HGBaseFontChooser() {
		super();
		this.fontChangedListeners = new Vector<HGBaseFontChangedListener>();
		this.fontFamilyList = this.createFontFamilyList();
		this.fontStyleList = this.createFontStyleList();
		this.fontSizeList = this.createFontSizeList();
		this.sampleTextField = this.createSampleTextPane();
	}
	
	/**
	 * Duplicates are ignored, so a listener is notified at most once per change.
	 */
	public final void addFontChangedListener (HGBaseFontChangedListener l) {
		if (this.fontChangedListeners.contains(l) == false) {
			this.fontChangedListeners.add(l);
		}
	}
	
	public final void removeFontChangedListener (HGBaseFontChangedListener l) {
		this.fontChangedListeners.remove(l);
	}
	
	/**
	 * Gets panel which contains attribute selection panels like font family for example.
	 * 
	 * @return The parent panel of all attribute selectable components.
	 */
	protected JPanel getPanel() {
		JPanel pnChooser = new JPanel (new BorderLayout(HGBaseFontChooser.GAP, HGBaseFontChooser.GAP));
        JPanel pnFontFamilyStyle = new JPanel (new BorderLayout (HGBaseFontChooser.GAP, 0));
        pnFontFamilyStyle.add (this.getFontFamilyPanel(), BorderLayout.CENTER);
        pnFontFamilyStyle.add (this.getFontStylePanel(), BorderLayout.EAST);
        pnChooser.add (pnFontFamilyStyle, BorderLayout.CENTER);
        pnChooser.add (this.getFontSizePanel(), BorderLayout.EAST);
        pnChooser.add (this.getSamplePanel(), BorderLayout.SOUTH);		
        return pnChooser;
	}
	
	/**
	 * Gets a panel which contains the selectable font families.
	 * 
	 * @return The panel which offers the selectable font families.
	 */
	protected JPanel getFontFamilyPanel() {
		JPanel pnFamily = new JPanel (new BorderLayout());		
        pnFamily.add (new JLabel (HGBaseText.getText(HGBaseFontChooser.MSG_FONT_FAMILY)), BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane (this.getFontFamilyList(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize (new Dimension (250, 150));
        pnFamily.add (scrollPane, BorderLayout.CENTER);		
        return pnFamily; 
	}
	
	/**
	 * Gets a panel which contains the selectable font styles.
	 * 
	 * @return The panel which offers the selectable font styles.
	 */
	protected JPanel getFontStylePanel() {
		JPanel pnStyle = new JPanel (new BorderLayout());
        pnStyle.add (new JLabel (HGBaseText.getText(HGBaseFontChooser.MSG_FONT_STYLE)), BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane (this.getFontStyleList(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize (new Dimension (150, 0));
        pnStyle.add (scrollPane, BorderLayout.CENTER);				
        return pnStyle;
	}
	
	/**
	 * Gets a panel which contains the selectable font sizes.
	 * 
	 * @return The panel which offers the selectable font sizes.
	 */
	protected JPanel getFontSizePanel() {	
		JPanel pnSize = new JPanel (new BorderLayout());
        pnSize.add (new JLabel (HGBaseText.getText(HGBaseFontChooser.MSG_FONT_SIZE)), BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane (this.getFontSizeList(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.setPreferredSize (new Dimension (50, 0));
        pnSize.add (scrollPane, BorderLayout.CENTER);
        return pnSize;
	}
	
	/**
	 * Gets a panel which contains the visual sample text.
	 * 
	 * @return The panel which shows current selected font attributes as well as the sample text.
	 */
	protected JPanel getSamplePanel() {
		JPanel pnSample = new JPanel (new BorderLayout());
        pnSample.add (new JLabel (HGBaseText.getText(HGBaseFontChooser.MSG_FONT_SAMPLE)), BorderLayout.NORTH);
        pnSample.add (this.getSampleTextField(), BorderLayout.CENTER);
        return pnSample;
	}
	
	/**
	 * Creates a list containing the selectable font families.
	 * 
	 * @return A list with all available fonts.
	 */
	protected JList createFontFamilyList() {
        GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment ();
        // The list holds every family installed on the local system; the first one starts
        // selected.
        JList lFamily = new JList(graphicsEnv.getAvailableFontFamilyNames());
        lFamily.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        lFamily.addListSelectionListener(this);
        lFamily.setSelectedIndex(0);
		return lFamily;		
	}
	
	/**
	 * Gets the font family list.
	 * 
	 * @return The font family list.
	 */
	protected JList getFontFamilyList() {
		return this.fontFamilyList;
	}
	
	/**
	 * Creates a list containing the selectable font styles.
	 * 
	 * @return A list with the needed font styles.
	 */
	protected JList createFontStyleList() {
		JList lStyle = new JList(HGBaseFontStyle.values());
        lStyle.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        lStyle.addListSelectionListener(this);
        lStyle.setSelectedIndex(0);
		return lStyle;
	}
	
	/**
	 * Gets the font style list.
	 * 
	 * @return The font style list.
	 */
	protected JList getFontStyleList() {
		return this.fontStyleList;
	}
	
	/**
	 * Creates a list containing the selectable font sizes
	 * 
	 * @return A list which contains all needed font sizes.
	 */
	protected JList createFontSizeList() {
        // Fixed sizes; setSelectedFont with a size not listed leaves the size selection unchanged.
        Integer[] sizes = { 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 56, 64, 72 };
        JList lSize = new JList(sizes);
        lSize.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        lSize.addListSelectionListener(this);
        lSize.setSelectedIndex(0);
		return lSize;
	}
	
	/**
	 * Gets the font size list.
	 * 
	 * @return The font size list.
	 */
	protected JList getFontSizeList() {
		return this.fontSizeList;
	}
	
	/**
	 * Creates a textfield for a sample text.
	 * 
	 * @return A textfield containing a sample text.
	 */
	protected JTextField createSampleTextPane() {
		JTextField textField = new JTextField();
        textField.setBorder (new EtchedBorder (EtchedBorder.LOWERED));
        textField.setText(this.getSampleText());
        textField.setEditable(false);
        textField.setHorizontalAlignment(JTextField.CENTER);
        textField.setPreferredSize (new Dimension (0, 50));
		return textField;
	}
	
	/**
	 * Gets the font sample text.
	 * 
	 * @return The font sample text textfield.
	 */
	protected JTextField getSampleTextField () {
		return this.sampleTextField;
	}
	
	/**
	 * Gets the sample text.
	 * 
	 * @return The text that is used as sample.
	 */
	protected String getSampleText() {
		return HGBaseFontChooser.LOREM_IPSUM;
	}
	
	
	/**
	 * Gets the current selected font.
	 * 
	 * @return The selected font or null if family, style or size is not selected.
	 * 
	 * @see java.awt.Font
	 */
	protected Font getSelectedFont () {
		String family = (String)this.getFontFamilyList().getSelectedValue();
		HGBaseFontStyle style = (HGBaseFontStyle)this.getFontStyleList().getSelectedValue();
		Integer size = (Integer)this.getFontSizeList().getSelectedValue();
		
		Font font = null;
		if ((family != null) && (style != null) && (size != null)) {
			// The size Integer is unboxed to int for the Font constructor.
			font = new Font (family, style.getStyle(), size);
		}
		return font;
	}
	
	/**
	 * Ensures that all selected indizes are visible.
	 */
	protected void ensureIndexIsVisible() {
		// Deferred to the event queue so scrolling happens after the lists are laid out and have
		// real sizes.
		SwingUtilities.invokeLater(new Runnable() {						
			@SuppressWarnings("rawtypes")
			public void run() {
				HGBaseFontChooser.this.getFontFamilyList().ensureIndexIsVisible(HGBaseFontChooser.this.getFontFamilyList().getSelectedIndex());
				HGBaseFontChooser.this.getFontStyleList().ensureIndexIsVisible(HGBaseFontChooser.this.getFontStyleList().getSelectedIndex());
				HGBaseFontChooser.this.getFontSizeList().ensureIndexIsVisible(HGBaseFontChooser.this.getFontSizeList().getSelectedIndex());					
			}
		});		
	}
	
	/**
	 * Sets the selected font parts.
	 * 
	 * @param font The font to set as selected font.
	 */
	protected void setSelectedFont (Font font) {		
		// A family or size missing from the lists leaves that list's selection unchanged; a style
		// with no enum match passes null and the style selection is likewise kept.
		if (font != null) {			
			// Set font family
			this.getFontFamilyList().setSelectedValue(font.getFamily(), true);
			
			// Set font style
			this.getFontStyleList().setSelectedValue(HGBaseFontStyle.valueOf(font.getStyle()), true);
			
			// Set font size
			this.getFontSizeList().setSelectedValue(font.getSize(), true);
		} else {
			// Select first items
			this.getFontFamilyList().setSelectedIndex(0);
			this.getFontStyleList().setSelectedIndex(0);
			this.getFontSizeList().setSelectedIndex(0);
		}
		
		// Ensure that selected items are visible
		this.ensureIndexIsVisible();
		
		// Set indizes for not-enabling font parts after selecting error
		this.setLastSelectedFontIndex ();
	}
	
	protected void setLastSelectedFontIndex () {
		this.lastSelectedFontFamilyIndex = this.getFontFamilyList().getSelectedIndex();
		this.lastSelectedFontStyleIndex = this.getFontStyleList().getSelectedIndex();
		this.lastSelectedFontSizeIndex = this.getFontSizeList().getSelectedIndex();
	}
	
	protected int getLastSelectedFontFamilyIndex () {
		return this.lastSelectedFontFamilyIndex;
	}
	
	protected int getLastSelectedFontStyleIndex () {
		return this.lastSelectedFontStyleIndex;
	}
	
	protected int getLastSelectedFontSizeIndex () {
		return this.lastSelectedFontSizeIndex;
	}
	
	/**
	 * Sets the font of the sample textfield to the given font.
	 * 
	 * @param font The font to set.
	 */
	protected void setSampleTextFieldFont (Font font) {
		this.getSampleTextField().setFont(font);
	}

	/**
	 * Ensures that the attribute is selected.
	 * 
	 * @param list The list which contains the attributes.
	 * @param lastSelectedIndex The last selected index of this list. If there was no last selected index then the lastSelectedIndex should be -1.
	 */
	protected void ensureAttributeSelected (JList list, int lastSelectedIndex) {
		// Nothing selected: restore the last index, or the first item if none was recorded yet.
		if (list.getSelectedIndex() == -1) {
			int newIndex = -1;
			if (lastSelectedIndex == -1) {
				// Select first index, because there was no valid attribute selected		
				newIndex = 0;
			} else {	
				// Select last selected index
				newIndex = lastSelectedIndex;
			}
			// This triggers valueChanged again, which finds a selection this time and stops the
			// recursion.
			list.setSelectedIndex(newIndex);
		}
	}
	
	/**
	 * Ensures with the help of helper methods like ensureAttributeSelected() that font family, style and size
	 * are selected or selects all font parts.
	 */
	protected void ensureFontSelected() {
		// Ensure that family, style and size are selected
		this.ensureAttributeSelected(this.getFontFamilyList(), this.getLastSelectedFontFamilyIndex());
		this.ensureAttributeSelected(this.getFontStyleList(), this.getLastSelectedFontStyleIndex());
		this.ensureAttributeSelected(this.getFontSizeList(), this.getLastSelectedFontSizeIndex());
		
		this.setLastSelectedFontIndex();
	}
	
	@Override
	public void valueChanged(ListSelectionEvent ev) {
		// Every change, including ones made by the code, refreshes the sample and notifies
		// listeners.
		if ((ev.getSource().equals(this.getFontFamilyList())) ||
			(ev.getSource().equals(this.getFontStyleList())) ||
			(ev.getSource().equals(this.getFontSizeList()))) {
						
			// Ensure that font family, style and size are selected
			this.ensureFontSelected();
			
			// Get current font
			Font font = this.getSelectedFont();
			
			// Set font object to text in textfield
			this.setSampleTextFieldFont(font);			
			this.fontChanged(font);			
		}
		
	}
	
	private final void fontChanged (Font font) {
		HGBaseFontChangedEvent ev = new HGBaseFontChangedEvent(this, font);		
		// Iterating over a copy lets a listener add or remove listeners while being notified.
		Vector<HGBaseFontChangedListener> temp = (Vector<HGBaseFontChangedListener>)this.fontChangedListeners.clone();
		for (HGBaseFontChangedListener l : temp) {
			l.fontChanged(ev);
		}		
	}
		
	/**
	 * Shows font chooser dialog.
	 * 
	 * @param parent Frame to show dialog for.
	 * @param selectedFont Font to select, if any.
	 * 
	 * @return New font or null.
	 */
	public static Font showDialog (Frame parent, Font selectedFont) {
		// The dialog is an inner class, so it is created through the chooser instance it belongs
		// to.
		final HGBaseFontChooser pane = new HGBaseFontChooser();		
		HGBaseFontChooserDlg dlg = pane.new HGBaseFontChooserDlg(parent, pane, selectedFont);		
		// Null on Cancel or window close; on OK, the font built from the current selection.
		return (dlg.show() == true) ? pane.getSelectedFont() : null;		
	}
	
	protected class HGBaseFontChooserDlg extends AbstractDialog implements HGBaseFontChangedListener {
		
		private static final String MSG_FONT_DLG_TITLE = "dlg.fontdlgtitle";
		
		private HGBaseFontChooser chooserPane;		
		
		/**
		 * Listener registration comes before setSelectedFont, so the buttons follow the initial
		 * selection too.
		 */
		public HGBaseFontChooserDlg (Frame parent, HGBaseFontChooser chooserPane, Font selectedFont) {
			super (parent, HGBaseText.getText(HGBaseFontChooserDlg.MSG_FONT_DLG_TITLE), true);
			
			this.chooserPane = chooserPane;
			this.chooserPane.addFontChangedListener(this);
									
			this.chooserPane.setSelectedFont(selectedFont);		
		}
		
		@Override
		protected JPanel createContentPanel() {			
			return this.chooserPane.getPanel();
		}

		@Override
		protected Object[] getOptionButtons () {
			// Cancel comes before OK in the button row, and Cancel is the default button.
			Object[] options = {
					super.getCancelButton(),
					super.getOkButton()};
			return options;
		}

		@Override
		protected Object getDefaultButton () {
			return super.getCancelButton();
		}
		
		@Override
		protected boolean isOkAllowed () {			
			if (this.chooserPane.getSelectedFont() != null) {
				return true;			
			}
			return false;
		}

		@Override
		protected boolean isCancelAllowed() {
			return true;
		}

		@Override
		public void fontChanged(HGBaseFontChangedEvent ev) {
			// Disable or enable buttons
			this.enableButtons();
		}
	}
	
}
