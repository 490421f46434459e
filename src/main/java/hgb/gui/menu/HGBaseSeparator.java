package hgb.gui.menu;

import hgb.gui.HGBaseItem;

import javax.swing.JSeparator;

/**
 * Erzeugt einen Separator (normalerweise eine Linie).
 *
 * @see JSeparator
 */
public class HGBaseSeparator extends JSeparator implements HGBaseItem, Cloneable {

  private static final long serialVersionUID = 424781087L;

  /**
   * A passed null ID replaces this empty default.
   */
  private String id = "";

  /**
   * Erzeuge einen JSeparator.
   *
   * @param id
   *          des Menüs
   */
  public HGBaseSeparator(String id) {
    this.id = id;
  }

  /**
   * Erzeuge einen JSeparator mit horizontaler/vertikaler Ausrichtung.
   *
   * @param id
   *          des Menüs
   * @param orientation
   *          Ausrichtung dieses Separators
   */
  public HGBaseSeparator(String id, int orientation) {
    super(orientation);
    this.id = id;
  }

  /**
   * Frag die ID dieses Objekts ab.
   *
   * @return ID des Objekts
   */
  @Override
  public String getId() {
    return id;
  }

  /**
   * Gibt eine Kopie von diesem Item zurück (ID und Ausrichtung).
   */
  @Override
  public Object clone() {
    // Only ID and orientation are copied; colors and size settings are not.
    return new HGBaseSeparator(getId(), getOrientation());
  }

}
