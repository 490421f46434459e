/*
 * Handles menu actions: the base menu handles each action first. Then "settings.commands" opens
 * the commands dialog, and any id starting with "accuracy" makes the panel reread the accuracy
 * setting and reset the slider range and tick spacing.
 */
package shutdown;

import hgb.gui.menu.HGBaseMenu;

import java.awt.event.ActionEvent;

public class ShutdownMenu extends HGBaseMenu {

    private static final long serialVersionUID = -3255549203300026888L;

    public ShutdownMenu(ShutdownMain frame) {
        super(frame);
    }

    public ShutdownMain getShutdownMain() {
        return (ShutdownMain) super.getMainFrame();
    }

    @Override
    public void onAction(String id, ActionEvent e) {
        super.onAction(id, e);
        if ("settings.commands".equals(id)) {
            new ShutdownCommandsDialog(getShutdownMain()).show();
        }
        if (id.startsWith("accuracy")) {
            getShutdownMain().getShutdownPanel().updateTimeSliderAccuracy();
        }
    }
}
