package hgb.gui;

import hgb.gui.menu.HGBaseMenu;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseLog;
import hgb.lib.HGBaseSettings;
import hgb.lib.HGBaseText;
import hgb.lib.HGBaseTools;
import hgb.lib.HGBaseUpdate;
import hgb.lib.HGBaseVerify;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.print.Printable;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * HGBase {@link JFrame} class. You can start by calling main()
 * or create an instance of this class to show a {@link JFrame} object.
 * If you create an object instance from a {@link JFrame}, you must
 * call setMenu() and setPanel() AFTER create the instance, else you
 * get a NullPointerException (e.g. from getToolbar() or getMenu()).
 * <ul>
 * <li>The implementation of static void main() is just a example,
 * see the comments in source code.</li>
 * </ul>
 */
public class HGBaseFrame extends JFrame implements HGBaseGui {

    /** Latest version ID. */
    private static final long serialVersionUID = 424781073L;

    /** Progress state normal. */
    public static final int PROGRESS_NORMAL = 0;
    /** Progress state finished. */
    public static final int PROGRESS_FINISHED = 2;
    /** Progress state waiting. */
    public static final int PROGRESS_WAITING = 1;

    /** Instance of a {@link HGBaseMenu}. */
    private HGBaseMenu menu = null;
    /** Instance of a {@link HGBasePanel} over whole application. */
    private HGBasePanel panel = null;
    /** Instance of a {@link HGBasePanel} in center. */
    private HGBasePanel mainPanel = null;
    /** Instance of a {@link HGBaseStatusBar}. */
    private HGBaseStatusBar statusBar = null;
    /** Store current file. */
    private File currentFile = null;
    /** Flag: was file changed? */
    private boolean changed = false;

    /** Our instance. */
    private static HGBaseFrame mainFrame;
    
	/** List of listener for text changes. */
	private List<IActualizeTextListener> actualizeTextList;

    /**
     * Constructor. Closes the welcome screen and installs a handler
     * that shows uncaught exceptions and exits the application.
     * All other functionality is available by
     * calling the methods from this class, e.g.:
     * <ul>
     * <li>setMenu() for the menu.</li>
     * <li>setPanel() for the center panel.</li>
     * <li>setStatusBar() for the status bar.</li>
     * </ul>
     * @param settingsFile Path to settings file.
     * @see HGBaseMenu
     * @see HGBasePanel
     * @see HGBaseStatusBar
     */
    public HGBaseFrame(String settingsFile) {
    	// Delegates with keepWelcomeScreen false, so the welcome screen is already closed when the
    	// handler is installed below.
    	this(settingsFile, false);
    	// Installed process-wide after the frame exists: any uncaught exception on any thread
    	// prints its stack trace, shows an error dialog over this frame and ends the JVM with
    	// status -1.
    	Thread.setDefaultUncaughtExceptionHandler(new DialogAndExitOnUncaughtException());
    } // constructor()

    /**
     * Constructor for subclasses to help extend the functionality.
     * @param settingsFile Path to settings file.
     * @param keepWelcomeScreen Flag: keep welcome screen open in constructor
     * of subclasses.
     */
    public HGBaseFrame(String settingsFile, boolean keepWelcomeScreen) {
        // store our instance
        mainFrame = this;

        // initialize the settings
        int ret = HGBaseSettings.fromFile(settingsFile);
        // A nonzero result only prints a note; start-up continues, and the size lookups below fall
        // back to their defaults.
        if(ret != 0)
            System.out.println("No settings file found or file is wrong!");

        // show welcome screen
        HGBaseWelcome.getInstance().initWelcomeScreen();

        // initialize config from file (INI file)
        HGBaseConfig.fromFile();

        // initialize localisation from file
        HGBaseText.setLanguage();

        // initialize logging
        int logMode = getLogModeFromConfig();
        // Logging mode comes from the config file, so HGBaseConfig.fromFile() must run before this
        // line.
        HGBaseLog.setLogMode(logMode);

        // create list
        actualizeTextList = new ArrayList<IActualizeTextListener>();

        // root pane does not take the focus
        getRootPane().setFocusable(false);

        // set content pane
        Container cp = getContentPane();
        // Root panel of the whole window: the toolbar goes NORTH (setMenu), the center panel
        // CENTER (setPanel) and the status bar SOUTH (setStatusBar). It must exist before any of
        // those setters run.
        panel = new HGBasePanel(new BorderLayout());
        panel.setFocusable(false);
        panel.setBorder(null);
        cp.add(panel);

        // set title
        setTitle();

        // set image
        ImageIcon img = HGBaseGuiTools.loadImage(HGBaseSettings
                .get("appIcon"));
        if (img != null)
            setIconImage(img.getImage());

        // -2147483631 is the value these lookups return when the value is missing. Width and
        // height fall back first to the settings file, then to 600 x 400, so the window never
        // opens with that value as its size.
        int width = HGBaseConfig.getInt("last_width");
        int height = HGBaseConfig.getInt("last_height");
        if (width == -2147483631)
            width = HGBaseSettings.getInt("standard_width");
        if (height == -2147483631)
            height = HGBaseSettings.getInt("standard_height");

        // if settings file is correct, the code must get the size right
        // if not, the GUI must not get to small
        if (width == -2147483631)
            width = 600;
        if (height == -2147483631)
            height = 400;

        // Only the size is set here; the window becomes visible only in setPanel().
        setSize(width, height);
        
        // A missing position (same value) falls back to the top-left corner of the screen (0, 0).
        int x = HGBaseTools.toInt(HGBaseConfig.get("last_x"));
        int y = HGBaseTools.toInt(HGBaseConfig.get("last_y"));
        if (x == -2147483631)
        	x = 0;
        if (y == -2147483631)
        	y = 0;

        setLocation(x, y);
        
        // set look and feel, if we have a valid LAF
        String laf = HGBaseSettings.getLaf(HGBaseConfig.get("laf"));
        // getLaf() returns null when no look and feel is usable; failing to set one is ignored and
        // the current one stays.
        if (laf != null) {
            try {
                UIManager.setLookAndFeel(laf);
                // Applies the new look and feel to components that already exist, including the
                // root panel.
                SwingUtilities.updateComponentTreeUI(this);
            } catch (Exception ex) {
                // ignore
            }
        } // if

        // don't close application on close button
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

        // With DO_NOTHING_ON_CLOSE the close button only calls menu.onExit(). Without a menu the
        // close button does nothing.
        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent e) {
                if (menu != null)
                    menu.onExit();
            } // windowClosing
        } // WindowAdapter
        );

        // Subclasses can pass true to keep the welcome screen until their own set-up is done; they
        // must then remove it themselves.
        if (!keepWelcomeScreen)
            // close welcome screen
            HGBaseWelcome.getInstance().removeWelcomeScreen();
        
        // if enabled, check for an update
        autoCheckUpdate();
    } // constructor()

    /**
     * Get log mode from config file. Indicates, if we will
     * always log information or none.
     * @return Log mode.
     */
    protected int getLogModeFromConfig() {
    	// LOG_ALL means log everything and LOG_NONE means log nothing. A missing "logging" key
    	// counts as enabled; only an explicit false disables logging.
    	int logMode;
    	
    	if (HGBaseConfig.getBoolean("logging"))
    		// all logging
    		logMode = HGBaseLog.LOG_ALL;
    	else if (!HGBaseConfig.existsKey("logging"))
    		// no config entry: all logging
    		logMode = HGBaseLog.LOG_ALL;
    	else
    		// no logging
    		logMode = HGBaseLog.LOG_NONE;

    	return logMode;
    } // getLogModeFromConfig()
    
    /**
     * Starts this application with HGBaseFrame as base.
     * This code shows how you can create applications with this frame.<br>
     * You have to write code for the menu strip and the panels
     * (setPanel(), setMenu(), setStatusBar()).
     * @param args Command line arguments.
     */
    public static void main(String[] args) {
        // Swing is not thread-safe: the frame is built on the event thread
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // first you have to call the constructor to do the
                // initialization, e.g. to show a welcome screen, read config from
                // a file...
                HGBaseFrame mainFrame = new HGBaseFrame("/hgb/lib/xml/settings.xml");

                // needed for taking images and tool tips from menu to own tool bar,
                // for hot keys...
                mainFrame.setMenu(new HGBaseMenu(mainFrame));

                // check parameters
                boolean verify = (args.length > 0 && isVerifyParameter(args[0]));
        
                // needed for your own GUI and functionality:
                // second you must create your own panel
                HGBasePanel p = createMyPanel(verify);
                // setPanel() also makes the frame visible, so the menu must be set before it; setMenu()
                // needs the root panel that the constructor creates.
                mainFrame.setPanel(p);
        
                // if you want a status bar, create one
                int[] widths = new int[4];
                // widths[1] stays 0. Index 2 is later replaced by the progress panel in initStatusBar().
                widths[0] = 130;
                widths[2] = 70;
                widths[3] = 40;
                mainFrame.setStatusBar(new HGBaseStatusBar(widths));
                // Needs the status bar set on the line before; every call in it goes through
                // getInstance().
                initStatusBar();
            }
        });
    } // main()
    
    /**
     * Checks, if parameter indicates to show the verification panel.
     * @param string Parameter to check.
     * @return True if we have to enable verification functionality, false
     * otherwise.
     */
    private static boolean isVerifyParameter(String string) {
		// The three forms are matched ignoring case, e.g. "/VERIFY" is accepted as well.
		if (string.equalsIgnoreCase("/verify"))
			return true;

		if (string.equalsIgnoreCase("-verify"))
			return true;

		if (string.equalsIgnoreCase("--verify"))
			return true;

		return false;
	} // isVerifyParameter()

    /**
     * Example for a result panel.
     * @param withVerify If true, the panel will contain fields and a button
     * to verify a number with a verification key and an application key,
     * false otherwise.
     * @return A panel to play with.
     */
    private static HGBasePanel createMyPanel(boolean withVerify) {
        // big panel for whole client area:
        // positions are for the area under the menu and
        // above the status bar
        HGBasePanel p = new HGBasePanel(new BorderLayout());
        // Placeholder label NORTH; setPanel() replaces the whole panel p.
        HGBasePanel m = new HGBasePanel(new FlowLayout());
        m.add(new JLabel("Remove this element by using setPanel(...)"));
        p.add(m, BorderLayout.NORTH);
        
        // Input fields and the button are only added when the first command-line argument was a
        // verify flag.
        if (withVerify) {
	        // panel for our text fields
	        HGBasePanel v = new HGBasePanel(new FlowLayout());
	        // The final fields are read by the button listener below when it is clicked.
	        final JTextField tfNumber = new EditTextField("<number>");
	        tfNumber.setPreferredSize(new Dimension(
	                100, HGBaseGuiTools.getFieldHeight()));
	        v.add(tfNumber);
	        final JTextField tfKey = new EditTextField("<verification key>");
	        tfKey.setPreferredSize(new Dimension(
	                150, HGBaseGuiTools.getFieldHeight()));
	        v.add(tfKey);
	        final JTextField tfAppKey = new EditTextField("<application key>");
	        tfAppKey.setPreferredSize(new Dimension(
	                150, HGBaseGuiTools.getFieldHeight()));
	        v.add(tfAppKey);
	        // verify button
	        JButton btVerify = new JButton("Verify");
	        btVerify.addActionListener(new ActionListener() {
	            @Override
	            public void actionPerformed(ActionEvent ev) {
	                // The number is converted with HGBaseTools.toInt; the key and application key
	                // are passed as typed.
	                int number = HGBaseTools.toInt(tfNumber.getText());
	                String key = tfKey.getText();
	                String appKey = tfAppKey.getText();
	                // Shows an info dialog when verification passes and an error dialog otherwise,
	                // both over the frame from getInstance().
	                if (HGBaseVerify.verifyNumber(number, key, appKey)) {
	                    HGBaseDialog.printInfo("dlg.ok", getInstance());
	                } else {
	                    HGBaseDialog.printError("dlg.error", getInstance());
	                }
	            }
	        });
	        v.add(btVerify);
	        p.add(v, BorderLayout.CENTER);
        } // if
        return p;
    } // createMyPanel()

    /**
     * Example for a Status Bar; main task is, to show you how to
     * create or use Swing components in a status bar panel.
     */
    private static void initStatusBar() {
        // set text for first panel in status bar (status bar text)
        getInstance().setStatusText(0, "ready");

        // alternative: first status panel is set
        getInstance().setStatusText("this is just a test");
        
        // Example: replace default label in a status bar by the
        // progress panel

        // create progress panel
        ProgressPanel pnProgress = new ProgressPanel();

        // access panel 3 (index 2)
        JPanel pn2 = getInstance().getStatusPanel(2);

        // first remove JLabel, then add progress panel
        pn2.remove(getInstance().getStatusLabel(2));
        // The label at index 2 is removed first, so the progress panel is the only child of that
        // status panel.
        pn2.add(pnProgress);
        pnProgress.setState(HGBaseFrame.PROGRESS_WAITING);
    } // initStatusBar()

    /**
     * Gets the last instance.
     * @return Last instance (static!).
     */
    public static HGBaseFrame getInstance() {
        // Holds the last frame constructed: each constructor overwrites it, and it is set before
        // the rest of initialization runs.
        return mainFrame;
    } // getInstance()

    /**
     * Set menu for this frame: menu strip and its tool bar,
     * which is placed at the top of the frame.
     * @param menu Your menu (see {@link HGBaseMenu}).
     */
    public void setMenu(HGBaseMenu menu) {
        // Requires the root panel from the constructor and a menu that is not null. Each call adds
        // another toolbar holder NORTH; BorderLayout shows only the last one added.
        this.menu = menu;
        setJMenuBar(this.menu);
        JToolBar toolbar = this.menu.getToolbar();
        JPanel p = new JPanel(new BorderLayout());
        toolbar.setBorder(null);
        p.add(toolbar, BorderLayout.WEST);
        // The toolbar is wrapped in a BorderLayout panel at WEST, so it keeps its preferred width
        // instead of stretching across the frame.
        panel.add(p, BorderLayout.NORTH);
    } // setMenu()

    /**
     * Get menu for this frame.
     * @return Your menu (see {@link HGBaseMenu}).
     */
    public HGBaseMenu getMenu() {
        return menu;
    } // getMenu()

    /**
     * Get toolbar for this frame.
     * @return Your menu's toolbar or null if no menu was set.
     */
    public JToolBar getToolbar() {
        if (menu != null)
            return menu.getToolbar();
        else
            return null;
    } // getToolbar()

    /**
     * Set center panel.
     * @param p The center panel.
     */
    public void setPanel(HGBasePanel p) {
        // Replaces the old center panel. p must not be null, because setFocusable is called on it.
        if (mainPanel != null)
            panel.remove(mainPanel);
        mainPanel = p;
        mainPanel.setFocusable(false);
        // The frame is shown only after the center panel is in place; each call shows the frame
        // again.
        panel.add(mainPanel, BorderLayout.CENTER);

        // now we can show the frame
        setVisible(true);
        
        // restore last extended state (e.g. maximized)
        int state = HGBaseConfig.getInt("last_state");
        // The saved extended state (e.g. maximized) is restored only after setVisible.
        if (state != -2147483631)
        	setExtendedState(state);
    } // setPanel()

    /**
     * Get center panel.
     * @return The center panel.
     */
    public HGBasePanel getPanel() {
        return mainPanel;
    } // getPanel()

    /**
     * Set status bar panel.
     * @param s Your status bar.
     */
    public void setStatusBar(HGBaseStatusBar s) {
        // Passing null removes the status bar.
        if (statusBar != null)
            panel.remove(statusBar);
        statusBar = s;
        if (statusBar != null)
            panel.add(statusBar, BorderLayout.SOUTH);
        // Refreshes the root panel after SOUTH was swapped.
        panel.updateUI();
    } // setStatusBar()

    /**
     * Get status bar panel.
     * @return Your status bar.
     */
    public HGBaseStatusBar getStatusBar() {
        return statusBar;
    } // getStatusBar()

    /**
     * Get {@link JPanel} in status bar panel by index.
     * @param index Gets the element in status bar panel at this position.
     * @return {@link JPanel} in status bar panel.
     */
    public HGBasePanel getStatusPanel(int index) {
        // Null-safe: returns null when no status bar is set; indexes are checked by
        // HGBaseStatusBar.
        if (statusBar != null)
            return statusBar.getPanel(index);
        return null;
    } // getStatusPanel()

    /**
     * Get (text-)label in status bar panel.
     * @param index Get the {@link JLabel} by this index from status bar
     *      (0..nrPanels - 1).
     * @return Label in status bar panel.
     */
    public JLabel getStatusLabel(int index) {
        if (statusBar != null)
            return statusBar.getLabel(index);
        return null;
    } // getStatusLabel()

    /**
     * Sets text in status bar panel.
     * @param index Put the text at this position into status bar.
     * @param text Text for the status bar panel (display).
     */
    public void setStatusText(int index, String text) {
        if (statusBar != null)
            statusBar.setText(index, text);
    } // setStatusText()

    /**
     * Sets text on first status bar panel
     * (its default behavior).
     * @param text Text for the status bar panel (display).
     */
    public void setStatusText(String text) {
        if (statusBar != null)
            statusBar.setText(text);
    } // setStatusText()

    /**
     * Sets state of the progress panel in the status bar.
     * @param state State info for the progress panel ( <em>int</em> ).
     * @see #PROGRESS_NORMAL
     * @see #PROGRESS_WAITING
     * @see #PROGRESS_FINISHED
     */
    public void setStatusProgress(int state) {
        if (statusBar != null)
            statusBar.setProgressState(state);
    } // setStatusProgress()

    @Override
    public void actualizeText() {
        // Text updates go to the menu bar, direct children that implement HGBaseGui, the root
        // panel and then the registered listeners, in that order.
        JMenuBar menu = getJMenuBar();
        if (menu instanceof HGBaseGui)
        	((HGBaseGui) menu).actualizeText();

        // child components:
        for (int i = 0; i < getComponentCount(); i++) {
            Component c = getComponent(i);
            if (c instanceof HGBaseGui) {
                ((HGBaseGui) c).actualizeText();
            }
        }
        
        if (panel != null)
        	panel.actualizeText();
        
		// inform panels and other components
		for (IActualizeTextListener listener: actualizeTextList)
			listener.actualizeText();
    } // actualizeText()

    /**
     * Actualize L&F.
     * @param laf New L&F.
     */
    public void actualizeLaf(String laf) {
    	// An unknown or unsupported look and feel is ignored, but the components are still
    	// refreshed below.
    	try {
			UIManager.setLookAndFeel(laf);
	        SwingUtilities.updateComponentTreeUI(this);
		} catch (ClassNotFoundException
				| InstantiationException
				| IllegalAccessException
				| UnsupportedLookAndFeelException e) {
			// just ignore
		}
    	
    	// update components:
    	actualizeLaf();
    } // actualizeLaf()
    
    @Override
    public void actualizeLaf() {
        // Same order as actualizeText; at the end the toolbar icons are reloaded for the new look
        // and feel.
        JMenuBar m = getJMenuBar();
        if (m instanceof HGBaseGui)
        	((HGBaseGui) m).actualizeLaf();
        
        // child components:
        for (int i = 0; i < getComponentCount(); i++) {
            Component c = getComponent(i);
            if (c instanceof HGBaseGui)
                ((HGBaseGui) c).actualizeLaf();
        }
        
        if (panel != null)
        	panel.actualizeLaf();
        
        if (getMenu() != null)
        	getMenu().setToolbarIcons();
    } // actualizeLaf()

    /**
     * Reset cursor to standard value.
     */
    public void setCursorDefault() {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    } // setCursorDefault()

    /**
     * Set cursor to wait cursor.
     */
    public void setCursorWait() {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
    } // setCursorWait()

    /**
     * Set cursor to move cursor.
     */
    public void setCursorMove() {
        setCursor(new Cursor(Cursor.MOVE_CURSOR));
    } // setCursorMove()
    
    /**
     * Sets the title from application name and current file.
     */
    public void setTitle() {
        // Title format: appName, or "appName - [name<changed mark>]" when a file is set. An
        // unnamed file shows the "file.unnamed" text unless titleHideUnnamed is set; then both
        // brackets are left out.
        StringBuffer title = new StringBuffer(HGBaseSettings.get("appName"));
        boolean hideUnnamed;

        if (currentFile != null) {
        	hideUnnamed = HGBaseSettings.getBoolean("titleHideUnnamed");
        	String fileName = currentFile.getName();
            if (fileName.length() > 0) {
                // A named file always gets its closing bracket, whatever titleHideUnnamed says.
                hideUnnamed = false;

                // file is named
                title.append(" - [");
                title.append(fileName);
            } else if (!hideUnnamed){
                // unnamed file
                title.append(" - [");
                title.append(HGBaseText.getText("file.unnamed"));
            }

            if (isChanged()) {
                // was file changed?
                String changed = HGBaseSettings.get("titleWasChanged");
                if (changed != null)
                    title.append(changed);
            }
            
            if (!hideUnnamed)
            	title.append(']');
        }

        setTitle(title.toString());
    } // setTitle()

    /**
     * Set current file and resets the changed flag.
     * @param file Set this file (for e.g. File/Save, File/Save As,
     *      File/Open, File/New).
     */
    public void setFile(File file) {
        // Changing the file always clears the changed flag. The title is not refreshed here.
        currentFile = file;
        setChanged(false);
    } // setFile()

    /**
     * Get current file. You can check if the current file is null.
     * @return Last current file.
     */
    public File getFile() {
        return currentFile;
    } // getFile()

    /**
     * Set changed flag for current file. Ignored if there is no current file.
     * @param change Set true if the file was changed and not saved.
     */
    public void setChanged(boolean change) {
        // While no file is set, the flag is not stored and the file menu is not updated.
        if (getFile() != null) {
            changed = change;
            if (menu != null)
                menu.setFileMenuStates();
        }
    } // setChanged()

    /**
     * Is current file changed? You can check for this flag in your applications
     * application hook (e.g. onExit()).
     * @return Last value for change flag.
     */
    public boolean isChanged() {
        // Without a current file this returns false even if the flag was left true.
        if (currentFile != null && changed)
            return true;
        return false;
    } // isChanged()

    /**
     * Default hooks do nothing and return 0; subclasses override them.
     */
    public int onFileNew() {
        return 0;
    } // onFileNew()

    public int onFileClose() {
        return 0;
    } // onFileClose()

    public int onFileSave(File file) {
        return 0;
    } // onFileSave()

    public int onFileOpen(File file) {
        return 0;
    } // onFileOpen()

    public Printable onFilePrint() {
        return null;
    } // onFilePrint()

	/**
	 * Default implementation to add a listener.
	 * 
	 * @param listener
	 *            Listener to add
	 */
	public void addActualizeTextListener(IActualizeTextListener listener) {
		// Listeners are called in the order they were added; the same listener added twice is
		// called twice.
		actualizeTextList.add(listener);
	} // addActualizeTextListener()

	/**
	 * Default implementation to remove a listener.
	 * 
	 * @param listener
	 *            Listener to remove
	 */
	public void removeActualizeTextListener(IActualizeTextListener listener) {
		actualizeTextList.remove(listener);
	} // removeActualizeTextListener()
	
    /**
     * Test for file opening call command line.
     * @param args Command line parameters.
     * @return File was opened?
     */
    protected boolean testCommandLineForFile(String[] args) {
        // check command line for document opening
        String fileName = (args.length > 0 ? args[0] : null);
        // The file name is resolved against the current directory; absolute paths are not handled
        // specially. getMenu() must not be null once the file exists.
        if (fileName != null && fileName.length() > 0) {
            File f = new File(HGBaseTools.getCurrentDir() + File.separator
                    + fileName);
            if (f.exists()) {
                return getMenu().onFileOpen(f);
            } else {
                return false;
            }
        } else {
            return false;
        }
    } // testCommandLineForFile()

    /**
     * Platform or application hook
     * 'onCheckUpdate'.
     */
    public void onCheckUpdate() {
        HGBaseUpdate.doCheck(false);
    } // onCheckUpdate()
    
    /**
     * If requested, check for an update automatically.
     */
    protected void autoCheckUpdate() {
    	// check, if we enabled update checking
    	boolean autoCheckUpdate;
    	// Update checking is off unless the config key is present and true.
    	autoCheckUpdate = HGBaseConfig.getBoolean("autocheckupdate",
    			false);

    	if (autoCheckUpdate) {
    		// start update thread
    		Thread t = new Thread(new Runnable() {
    			@Override
    			public void run() {
    				// wait some time, because we are called within
    				// our constructor
    				try {
						// The delay lets the constructor and the following setMenu()/setPanel()
						// calls finish before the check runs.
						Thread.sleep(5000); // 5 seconds
					} catch (InterruptedException e) {
						// just ignore
					}
    				
    				// check for an update
    				HGBaseUpdate.doCheck(true);
    			} // run()
    			
    		}); // new Runnable()
    		
    		t.start();
    	} // if
    } // autoCheckUpdate()
    
	/**
	 * Instances need a surrounding frame, because the dialog is shown over HGBaseFrame.this.
	 */
	protected class DialogAndExitOnUncaughtException implements Thread.UncaughtExceptionHandler {

		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			// print
			throwable.printStackTrace();
			// display
			HGBaseDialog.printError(throwable, HGBaseFrame.this);
			// exit application!
			System.exit(-1);
		}

	}
	
} // class
