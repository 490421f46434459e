/*
 * Runs a modal OK/Cancel dialog: show() wraps the subclass's content panel and option buttons in a
 * JOptionPane inside a scroll pane, builds a modal JDialog and blocks until it closes. The OK and
 * Cancel buttons, Enter, Escape and the close box all end in closeDialog, which stores the result
 * that show() returns. Button enablement follows isOkAllowed and isCancelAllowed and is refreshed
 * only by enableButtons.
 */
package hgb.gui.util;

import hgb.lib.HGBaseSettings;
import hgb.lib.HGBaseText;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public abstract class AbstractDialog implements WindowListener, ActionListener {
	
	/**
	 * Text keys for the button captions, resolved when the buttons are built.
	 */
	public static final String MSG_BTN_OK = "dlg.ok";
	public static final String MSG_BTN_CANCEL = "dlg.cancel";
	
	private static final String ENTER_COMMAND = "enter";
	private static final String ESCAPE_COMMAND = "escape";
	private static final String SETTING_KEY_APP_NAME = "appName";
	
	protected Frame parent;
	private JDialog dlg;
	private String titleMsgKey;
	private boolean resizable; 
	/**
	 * Set only by closeDialog: true for OK, false for cancel; false until the first close.
	 */
	private boolean returnValue;
	
	private JButton btOK;
	private JButton btCancel;
		
	/**
	 * The create methods run here, so an override runs before any subclass constructor body and
	 * cannot rely on subclass fields.
	 */
	public AbstractDialog (Frame parent, String titleMsgKey, boolean resizable) {
		this.setParent(parent);
		this.setTitleMsgKey(titleMsgKey);
		this.setResizable(resizable);
		this.setOkButton(this.createOkButton());
		this.setCancelButton(this.createCancelButton());
	}

	protected Frame getParent() {
		return parent;
	}

	protected void setParent(Frame parent) {
		this.parent = parent;
	}
	
	protected JDialog getDlg() {
		return dlg;
	}

	protected void setDlg(JDialog dlg) {
		this.dlg = dlg;
	}
	
	protected String getTitleMsgKey() {
		return titleMsgKey;
	}
	
	/**
	 * A null key yields the app name setting, a known key its text, and any other string is used
	 * as is, so already translated text also works as a key.
	 */
	protected String getTitle() {
		String msgKey = this.getTitleMsgKey();
		String ret = null;
		if (msgKey == null) {
			ret = HGBaseSettings.get(AbstractDialog.SETTING_KEY_APP_NAME);
		} else {
			if (HGBaseText.existsText(msgKey) == true) {
				ret = HGBaseText.getText(msgKey);
			} else {
				ret = msgKey;
			}
		}
		return ret;
	}

	protected void setTitleMsgKey(String titleMsgKey) {
		this.titleMsgKey = titleMsgKey;
	}

	protected boolean isResizable() {
		return resizable;
	}
	
	protected void setResizable(boolean resizable) {
		this.resizable = resizable;
	}
	
	protected boolean getReturnValue() {
		return this.returnValue;
	}
	
	protected void setReturnValue(boolean returnValue) {
		this.returnValue = returnValue;
	}
	
	protected JButton getOkButton() {
		return this.btOK;
	}
	
	protected void setOkButton(JButton btOK) {
		this.btOK = btOK;
	}
	
	protected JButton getCancelButton() {
		return this.btCancel;
	}
	
	protected void setCancelButton(JButton btCancel) {
		this.btCancel = btCancel;
	}
	
	protected JButton createOkButton() {
		JButton button = new JButton (HGBaseText.getText(AbstractDialog.MSG_BTN_OK));
		button.addActionListener(this);
		return button;			
	}
	
	protected JButton createCancelButton () {
		JButton button = new JButton (HGBaseText.getText(AbstractDialog.MSG_BTN_CANCEL));
		button.addActionListener(this);
		return button;
	}
		
	/**
	 * The option buttons keep this dialog as their action listener, so their clicks reach
	 * actionPerformed; the scroll pane lets the content scroll when the window is smaller than it.
	 */
	protected Container createContentPane() {
		// Create optionpane
		JOptionPane contentPane = new JOptionPane (
				this.createContentPanel(),
				JOptionPane.PLAIN_MESSAGE,
				JOptionPane.OK_CANCEL_OPTION,
				null,
				this.getOptionButtons(),
				this.getDefaultButton());
		
		// Create JScrollPane
		JScrollPane scrollPane = new JScrollPane();		
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.getViewport().add(contentPane);
		
		return scrollPane;
	}	
	
	/**
	 * The dialog is modal, so setVisible(true) in show() blocks until closeDialog hides and
	 * disposes it. pack() must run after setContentPane so the size fits the content.
	 */
	protected void createDialog (Container contentPane) {		
		// Set content pane to dialog
		JDialog dlg = new JDialog (this.getParent(), this.getTitle(), true);
		dlg.setContentPane(contentPane);
		dlg.pack();
		// Needs the packed size; a null parent centres the dialog on the screen.
		dlg.setLocationRelativeTo(this.getParent());
		dlg.setResizable(this.isResizable());
		dlg.addWindowListener(this);
			        
        // Add enter listener
        this.addEnterListener(dlg);
        
        // Add escape listener
        this.addEscapeListener(dlg);
		
		// Stored only now, so getDlg is null until show() has run and closeDialog must not be
		// called before that.
		this.setDlg(dlg);
	}
	
	/**
	 * Binds a keystroke without modifiers while focus is anywhere inside the dialog; keyString
	 * only pairs the input map entry with the action, so it must differ for each binding.
	 */
	protected void addKeyActionListener (JDialog dlg, int keyCode, String keyString, Action action) {
		JRootPane rootPane = dlg.getRootPane();
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(keyCode, 0), keyString);
		rootPane.getActionMap().put(keyString, action);
	}
	
	protected void addEnterListener (JDialog dlg) {
		// Values and listeners are ignored and setEnabled does nothing, so the enabled state is
		// always computed live.
		Action action = new Action() {				
			@Override
			public void actionPerformed(ActionEvent ev) {
				AbstractDialog.this.onOK();
			}

			@Override
			public void addPropertyChangeListener(PropertyChangeListener listener) {
			}

			@Override
			public Object getValue(String key) {
				return null;
			}

			// Swing skips disabled bindings, so Enter does nothing while isOkAllowed is false.
			@Override
			public boolean isEnabled() {
				return AbstractDialog.this.isOkAllowed();
			}

			@Override
			public void putValue(String key, Object value) {
			}

			@Override
			public void removePropertyChangeListener(PropertyChangeListener listener) {
			}

			@Override
			public void setEnabled(boolean b) {
			}				
		};
        this.addKeyActionListener(dlg, KeyEvent.VK_ENTER, AbstractDialog.ENTER_COMMAND, action);
	}
	
	protected void addEscapeListener (JDialog dlg) {
		Action action = new Action() {				
			@Override
			public void actionPerformed(ActionEvent ev) {
				AbstractDialog.this.onCancel();
			}

			@Override
			public void addPropertyChangeListener(PropertyChangeListener listener) {
			}

			@Override
			public Object getValue(String key) {
				return null;
			}

			@Override
			public boolean isEnabled() {
				// Likewise Escape is ignored while isCancelAllowed is false.
				return AbstractDialog.this.isCancelAllowed();
			}

			@Override
			public void putValue(String key, Object value) {
			}

			@Override
			public void removePropertyChangeListener(PropertyChangeListener listener) {
			}

			@Override
			public void setEnabled(boolean b) {
			}				
		};
		this.addKeyActionListener(dlg, KeyEvent.VK_ESCAPE,  AbstractDialog.ESCAPE_COMMAND, action);
	}
	
	/**
	 * Order matters: the content exists before packing, the buttons are enabled before the dialog
	 * appears, and additionalInit sees the built dialog; setVisible blocks until closeDialog hides
	 * it.
	 */
	public final boolean show () {
		Container contentPane = this.createContentPane();
		this.createDialog(contentPane);
		this.enableButtons();
		this.additionalInit();
		this.getDlg().setVisible(true);
		return this.getReturnValue();
	}
	
	protected abstract JPanel createContentPanel();
	
	protected abstract Object[] getOptionButtons();
	
	/**
	 * JOptionPane gives this option the initial focus.
	 */
	protected abstract Object getDefaultButton();
	
	/**
	 * Also polled on every Enter press through the key binding's isEnabled.
	 */
	protected abstract boolean isOkAllowed();
	
	protected abstract boolean isCancelAllowed();
	
	/**
	 * Called once per show(), after the buttons are enabled and before the dialog appears.
	 */
	protected void additionalInit() {
		// Can be overwritten by subclasses
	}
	
	protected void additionalDeinit() {
		// Can be overwritten by subclasses
	}
	
	/**
	 * A null button is skipped rather than dereferenced.
	 */
	protected final void enableButtons() {
		if (this.getOkButton() != null) {
			this.getOkButton().setEnabled(this.isOkAllowed());
		}
		if (this.getCancelButton() != null) {
			this.getCancelButton().setEnabled(this.isCancelAllowed());
		}
	}
	
	protected void onCancel() {
		this.closeDialog(false);
	}
	
	protected void onOK() {
		this.closeDialog(true);
	}
	
	/**
	 * additionalDeinit runs while the dialog is still shown and before the result is stored;
	 * hiding releases the blocked show() and dispose frees the window.
	 */
	protected final void closeDialog (boolean returnValue) {		
		this.additionalDeinit();
		this.setReturnValue(returnValue);
		this.getDlg().setVisible(false);
		this.getDlg().dispose();
	}
	
	@Override
	public void windowActivated(WindowEvent ev) {
	}

	@Override
	public void windowClosed(WindowEvent ev) {
	}

	/**
	 * Closing through the title bar counts as cancel and bypasses isCancelAllowed.
	 */
	@Override
	public void windowClosing(WindowEvent ev) {
		Object source = ev.getSource();
		if (source.equals(this.getDlg())) {
			this.onCancel();
		}
	}

	@Override
	public void windowDeactivated(WindowEvent ev) {
	}

	@Override
	public void windowDeiconified(WindowEvent ev) {
	}

	@Override
	public void windowIconified(WindowEvent ev) {		
	}

	@Override
	public void windowOpened(WindowEvent ev) {
	}

	@Override
	public void actionPerformed(ActionEvent ev) {
		Object source = ev.getSource();
		// Events from any other source are ignored.
		if (source.equals(this.getOkButton())) {
			this.onOK();
		} else if (source.equals(this.getCancelButton())) {
			this.onCancel();
		}
	}
	
}
