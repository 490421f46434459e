package hgb.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

/**
 * A row of text panels side by side, each an {@link HGBasePanel}
 * holding a {@link JLabel}.
 */
public class HGBaseMultiTextPanel extends HGBasePanel {

    private static final long serialVersionUID = 424781076L;

    /** Gap in pixels between the panels and around the row. */
    private static final int GAP = 2;

    /** Index of the panel that takes the rest of the row (width 0). */
    protected int centeredPanel = 0;

    private HGBasePanel[] panels;
    private JLabel[] labels;

    /**
     * Constructor.
     * @param panelWidth Width of each panel; a width of 0 takes the rest of the row.
     * @param height Height of the panels.
     * @param lowered Each panel gets a lowered bevel border.
     * @param gaps Panels are set apart by a small gap.
     * @param outerBorder The row gets an empty border around it.
     * @param bold The texts are shown bold.
     */
    public HGBaseMultiTextPanel(int[] panelWidth, int height, boolean lowered,
            boolean gaps, boolean outerBorder, boolean bold) {
        super(new GridBagLayout());
        if (outerBorder)
            setBorder(BorderFactory.createEmptyBorder(GAP, GAP, GAP, GAP));

        // Both arrays have one slot per width, so an index is valid for panels exactly when it is
        // valid for labels.
        panels = new HGBasePanel[panelWidth.length];
        labels = new JLabel[panelWidth.length];
        boolean centerFound = false;
        for (int i = 0; i < panelWidth.length; i++) {
            labels[i] = new JLabel(" ");
            if (bold)
                labels[i].setFont(labels[i].getFont().deriveFont(Font.BOLD));
            panels[i] = new HGBasePanel(new BorderLayout());
            panels[i].add(labels[i], BorderLayout.CENTER);
            // Preferred and minimum size are both set, so a fixed-width panel keeps its width when
            // the row gets short.
            panels[i].setPreferredSize(new Dimension(panelWidth[i], height));
            panels[i].setMinimumSize(new Dimension(panelWidth[i], height));
            if (lowered)
                panels[i].setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

            GridBagConstraints c = new GridBagConstraints();
            c.gridx = i;
            c.fill = GridBagConstraints.BOTH;
            // Only width-0 panels get weight; several of them share the spare width equally.
            c.weightx = panelWidth[i] == 0 ? 1.0 : 0.0;
            // The gap goes only on the left of the second and later panels, so the row starts
            // flush.
            c.insets = new Insets(0, gaps && i > 0 ? GAP : 0, 0, 0);
            add(panels[i], c);

            // Only the first width-0 panel counts; with none, centeredPanel stays 0.
            if (panelWidth[i] == 0 && !centerFound) {
                centeredPanel = i;
                centerFound = true;
            }
        }
    } // constructor()

    /**
     * @return The panel at this index, or null if there is none.
     */
    public HGBasePanel getPanel(int index) {
        return index >= 0 && index < panels.length ? panels[index] : null;
    } // getPanel()

    /**
     * @return The label at this index, or null if there is none.
     */
    public JLabel getLabel(int index) {
        return index >= 0 && index < labels.length ? labels[index] : null;
    } // getLabel()

    /**
     * Sets the text of the label at this index; an index with no label is ignored.
     */
    public void setText(int index, String text) {
        JLabel label = getLabel(index);
        if (label != null)
            label.setText(text);
    } // setText()

} // class
