package hgb.gui.menu;

import hgb.gui.HGBaseItem;

import java.awt.Dimension;

import javax.swing.JButton;

/**
 * Ein Toolbar-Button für das Framework.
 */
public class HGBaseToolbarButton extends JButton implements HGBaseItem {

  private static final long serialVersionUID = 424781089L;
  private String itemId;

  /**
   * Erzeugt einen Toolbar-Button.
   *
   * @param id
   *          für das Ansprechen des Buttons über {@link HGBaseMenuTools} notwendig.
   */
  public HGBaseToolbarButton(String id) {
    this.itemId = id;

    // A fixed 28x28 size keeps all toolbar buttons the same, independent of the icon.
    setPreferredSize(new Dimension(28, 28));
    setMaximumSize(new Dimension(28, 28));
    // Without fill, border and focus frame only the icon is visible.
    setContentAreaFilled(false);
    setBorderPainted(false);
    setFocusPainted(false);
  }

  /**
   * Erhalte die ID des Toolbar-Buttons
   * @return die ID.
   */
  @Override
  public String getId() {
    return itemId;
  }

}
