/*
 * Provides a settings dialog for editing the shutdown and cancel command strings, stored under the
 * keys ShutdownConfig supplies. Each key adds a label and a config-bound text field to a
 * two-column grid. Below the grid, an info label and a button fill both fields with the running
 * operating system's default commands from ShutdownConfig.
 */
package shutdown;

import hgb.gui.HGBaseFrame;
import hgb.gui.HGBasePanel;
import hgb.gui.config.HGBaseConfigDialog;
import hgb.gui.config.HGBaseConfigTextField;
import hgb.gui.util.HGBaseButton;
import hgb.gui.util.HGBaseLabel;
import hgb.lib.HGBaseText;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ShutdownCommandsDialog extends HGBaseConfigDialog {

    public ShutdownCommandsDialog(HGBaseFrame mainFrame) {
        super(mainFrame, HGBaseText.getText("settings.commands"));
    }

    @Override
    protected void createComponents(HGBasePanel pnDialog) {
        JPanel pnParent = new JPanel(new BorderLayout());

        // Zero rows with two columns lets the grid grow by one row for each label/field pair that
        // createCommandFields adds.
        JPanel pnCommands = new JPanel(new GridLayout(0, 2, 10, 10));
        // The fields are final so the anonymous listener below can use them.
        final JTextField txtShutdown = createCommandFields(pnCommands, ShutdownConfig.getCommandShutdownKey());
        final JTextField txtCancel = createCommandFields(pnCommands, ShutdownConfig.getCommandCancelKey());
        pnParent.add(pnCommands, BorderLayout.NORTH);
        // A blank label in the center leaves a gap between the command grid and the defaults
        // section.
        pnParent.add(new JLabel(" "), BorderLayout.CENTER);

        JPanel pnDefault = new JPanel(new GridLayout(0, 1, 10, 10));
        JLabel lbInfo = new HGBaseLabel("dialog.emptycommand");
        pnDefault.add(lbInfo);
        JButton btDefault = new HGBaseButton("dialog.filldefault");
        btDefault.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // This overwrites whatever the user typed; if os.name matches no known key, both
                // fields become empty.
                setDefaultCommands(txtShutdown, txtCancel);
            }
        });
        pnDefault.add(btDefault);
        pnParent.add(pnDefault, BorderLayout.SOUTH);

        pnDialog.add(pnParent);
    }

    private void setDefaultCommands(JTextField txtShutdown, JTextField txtCancel) {
        txtShutdown.setText(ShutdownConfig.getDefaultOsShutdownCommand());
        txtCancel.setText(ShutdownConfig.getDefaultOsCancelCommand());
    }

    /**
     * The config key is both the text key for the label and the key the field is bound to; the
     * label is added first so it lands in the left column.
     */
    private JTextField createCommandFields(JPanel panelCommands, String cfgKey) {
        panelCommands.add(new JLabel(HGBaseText.getText(cfgKey)));
        JTextField txtField = new HGBaseConfigTextField(cfgKey);
        panelCommands.add(txtField);
        return txtField;
    }
}
