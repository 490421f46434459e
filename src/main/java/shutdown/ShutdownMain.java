/*
 * Starts the application by creating the main frame from the settings XML resource, then attaching
 * the menu and the control panel. The getters cast the frame's menu and panel, so they rely on
 * main having set them.
 */
package shutdown;

import hgb.gui.HGBaseFrame;

public class ShutdownMain extends HGBaseFrame {

    private static final long serialVersionUID = 1L;

    public ShutdownMain() {
        super("/xml/settings.xml");
    }

    public static void main(String[] args) {
        ShutdownMain mainFrame = new ShutdownMain();
        mainFrame.setMenu(new ShutdownMenu(mainFrame));
        mainFrame.setPanel(new ShutdownPanel(mainFrame));
    }

    public ShutdownMenu getShutdownMenu() {
        return (ShutdownMenu) super.getMenu();
    }

    public ShutdownPanel getShutdownPanel() {
        return (ShutdownPanel) super.getPanel();
    }
}
