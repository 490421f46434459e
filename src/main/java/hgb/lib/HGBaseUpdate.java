package hgb.lib;

import hgb.gui.HGBaseDialog;
import hgb.gui.HGBaseFrame;
import hgb.gui.menu.HGBaseMenu;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * <p>Provide version checks.</p>
 */
public final class HGBaseUpdate {

    // Constants //
    private static final String ICONID_UPDATING     = "updating";

    private static final String MENUID_UPDATE_CHECK = "help.update.check";

    private static final String MSGKEY_DIALOGTITLE            = "update.dialogtitle";
    private static final String MSGKEY_READFAILED             = "update.err.readfailed";
    private static final String MSGKEY_MALFORMEDURL           = "update.err.malformedurl";
    private static final String MSGKEY_NEWVERSIONAVAILABLE    = "update.newversionavailable";
    private static final String MSGKEY_VERSIONUPTODATE        = "update.versionuptodate";
    private static final String MSGKEY_OLDERVERSIONAVAILABLE  = "update.olderversionavailable";

    private static final String SETTINGKEY_UPDATE_URL = "updateUrl";
    private static final String SETTINGKEY_APPVERSION = "appVersion";

    // Attributes //
    private static String updateInfo      = "";
    private static String updateErrorText = "";
    private static volatile boolean running = false;
    private static boolean silent         = false;


    /** Private constructor */
    private HGBaseUpdate() {
    }


    private static void setUpdateInfo(String updateInfo) {
        HGBaseUpdate.updateInfo = updateInfo;
    }


    private static String getUpdateInfo() {
        return updateInfo;
    }


    private static void setUpdateErrorText(String updateErrorText) {
        HGBaseUpdate.updateErrorText = updateErrorText;
    }


    private static String getUpdateErrorText() {
        return updateErrorText;
    }


    private static void setRunning(boolean running) {
        HGBaseUpdate.running = running;
    }


    private static boolean isRunning() {
        return running;
    }


    private static void setSilent(boolean silent) {
        HGBaseUpdate.silent = silent;
    }


    private static boolean isSilent() {
        return silent;
    }


    /**
     * Read the update info at the configured update URL
     *
     * @return True if successful, false otherwise
     */
    protected static boolean readUpdateUrl() {
        try {
            // Both the URL setting and the version read from it go through HGBaseSettings and
            // HGBaseVersion; a missing or badly formed URL ends up in the MalformedURLException
            // branch.
            URL url = new URL(HGBaseSettings.get(SETTINGKEY_UPDATE_URL));
            BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()));
            StringBuffer content = new StringBuffer();
            String inputLine;
            // Lines are joined without separators, so a multi-line response becomes one string,
            // and the whole content is passed on as the version string.
            try {
                while ((inputLine = in.readLine()) != null)
                    content.append(inputLine);
            } finally {
                in.close();
            }
            setUpdateInfo(content.toString());
            return true;

        } catch (MalformedURLException e) {
            HGBaseLog.logError(e.getMessage());
            setUpdateErrorText(HGBaseText.getText(MSGKEY_MALFORMEDURL));
            return false;

        } catch (IOException e) {
            HGBaseLog.logError(e.getMessage());
            setUpdateErrorText(HGBaseText.getText(MSGKEY_READFAILED));
            return false;
        }
    }


    /**
     * Set or remove a special icon at the update check menu item.
     *
     * @param iconId Icon ID or 'null' to remove the special icon.
     */
    private static void setMenuIcon(String iconId) {
        // Every level may be absent, for example before the frame or its menu exists; then the
        // icon change is skipped.
        final HGBaseFrame frame = HGBaseFrame.getInstance();
        if (frame != null) {
            final HGBaseMenu menu = frame.getMenu();
            if (menu != null) {
                // The cast assumes the entry with this ID is a JMenuItem.
                final JMenuItem menuItem = (JMenuItem)menu.getMenuItem(MENUID_UPDATE_CHECK);
                if (menuItem != null) {
                    if (iconId != null)
                        menu.setMenuIcon(menuItem, iconId);
                    else
                        menu.removeMenuIcon(menuItem);
                }
            }
        }
    }


    /**
     * Compare the given version string and the application version and
     * show the appropriate dialog message.
     *
     * @param version Version string to compare against
     */
    protected static void checkVersion(String version) {
        final HGBaseVersion thisVersion = new HGBaseVersion(HGBaseSettings.get(SETTINGKEY_APPVERSION));
        final HGBaseVersion availableVersion = new HGBaseVersion(version);

        // Only the results -1, 0 and 1 are handled; any other value from compareTo shows no dialog
        // at all.
        switch (thisVersion.compareTo(availableVersion)) {
            // A newer version is always reported, even in silent mode.
            case -1:
                showInfoDialog(HGBaseText.getText(MSGKEY_NEWVERSIONAVAILABLE, availableVersion.getVersion()));
                break;

            case 0:
                if (!isSilent())
                    showInfoDialog(HGBaseText.getText(MSGKEY_VERSIONUPTODATE));
                break;

            // The application version is newer than the published one; treated as an error but
            // hidden in silent mode.
            case 1:
                if (!isSilent())
                    showErrorDialog(HGBaseText.getText(MSGKEY_OLDERVERSIONAVAILABLE));
                break;
        }
    }


    /**
     * Show an information message.
     *
     * @param message Message text
     */
    private static void showInfoDialog(String message) {
        HGBaseDialog.showMessageDialog(HGBaseFrame.getInstance(),
                message, HGBaseText.getText(MSGKEY_DIALOGTITLE), JOptionPane.INFORMATION_MESSAGE);
    }


    /**
     * Show an error message.
     *
     * @param message Message text
     */
    private static void showErrorDialog(String message) {
        HGBaseDialog.showMessageDialog(HGBaseFrame.getInstance(),
                message, HGBaseText.getText(MSGKEY_DIALOGTITLE), JOptionPane.ERROR_MESSAGE);
    }


    /**
     * <p>Do the update check process.</p>
     *
     * @param silent (true) Do not show version OK and 'readUpdateUrl' errors
     */
    public static synchronized void doCheck(final boolean silent) {
        // A check already in progress makes this call a no-op; the silent flag of the running
        // check is left unchanged. The running flag is set here, under the class lock, so two
        // calls in quick succession cannot both start a check.
        if (isRunning())
            return;
        setRunning(true);

        // Stored in a static field because the worker thread reads it later; a new call overwrites
        // it only when no check is running.
        setSilent(silent);

        final Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                setMenuIcon(ICONID_UPDATING);
                if (readUpdateUrl()) {
                    checkVersion(getUpdateInfo());
                } else if (!isSilent())
                    showErrorDialog(getUpdateErrorText());
                // Reached only when readUpdateUrl and checkVersion return normally; a runtime
                // exception here would leave the icon set and the running flag true, blocking
                // later checks.
                setMenuIcon(null);
                setRunning(false);

            }
        });

        t.start();
    }
}
