package hgb.gui;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Shows the progress state: nothing while normal, a running
 * indicator while waiting and a full bar when finished.
 * @see HGBaseFrame#PROGRESS_NORMAL
 * @see HGBaseFrame#PROGRESS_WAITING
 * @see HGBaseFrame#PROGRESS_FINISHED
 */
public class ProgressPanel extends JPanel {

    private static final long serialVersionUID = 424781078L;

    private JProgressBar bar = new JProgressBar();

    public ProgressPanel() {
        super(new BorderLayout());
        add(bar, BorderLayout.CENTER);
        // Starts in the normal state, so the bar is hidden until a state is set.
        setState(HGBaseFrame.PROGRESS_NORMAL);
    } // constructor()

    /**
     * Sets the progress state.
     * @param state One of HGBaseFrame.PROGRESS_NORMAL, PROGRESS_WAITING or PROGRESS_FINISHED.
     */
    public void setState(int state) {
        // An unknown state shows a bar that is determinate and empty.
        bar.setVisible(state != HGBaseFrame.PROGRESS_NORMAL);
        bar.setIndeterminate(state == HGBaseFrame.PROGRESS_WAITING);
        // Finished fills the bar; every other state leaves it at its minimum.
        bar.setValue(state == HGBaseFrame.PROGRESS_FINISHED ? bar.getMaximum() : bar.getMinimum());
    } // setState()

} // class
