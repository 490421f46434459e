package hgb.gui;

import java.awt.Component;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 * HGBase {@link JPanel}: passes text and L&F updates on to every
 * child that is a {@link HGBaseGui}.
 */
public class HGBasePanel extends JPanel implements HGBaseGui {

    /** Latest version ID. */
    private static final long serialVersionUID = 424781075L;

    public HGBasePanel() {
        super();
    } // constructor()

    public HGBasePanel(LayoutManager layout) {
        super(layout);
    } // constructor()

    @Override
    public void actualizeText() {
        // Only direct children are reached; an HGBaseGui inside a plain container in between gets
        // no update.
        for (Component c : getComponents()) {
            if (c instanceof HGBaseGui)
                ((HGBaseGui) c).actualizeText();
        }
    } // actualizeText()

    @Override
    public void actualizeLaf() {
        for (Component c : getComponents()) {
            if (c instanceof HGBaseGui)
                ((HGBaseGui) c).actualizeLaf();
        }
    } // actualizeLaf()

} // class
