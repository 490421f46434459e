package hgb.gui.menu;

import hgb.gui.HGBaseItem;

import javax.swing.JMenu;

/**
 * Ein {@link JMenu} für das Haupt-Menü.
 *
 * @see HGBaseMenuItem
 * @see JMenu
 */
public class HGBaseSubMenu extends JMenu implements HGBaseItem, Cloneable {

  private static final long serialVersionUID = 424781088L;
  private String menuId;

  /**
   * Erzeuge einen Menü-Eintrag mit Untermenü.
   *
   * @param id
   *          Identifier für dieses Objekt.
   */
  public HGBaseSubMenu(String id) {
    this.menuId = id;
  }

  /**
   * Public-Zugriff auf Benennung des Menüs.
   *
   * @return die ID des Menü-Eintrags.
   */
  @Override
  public String getId() {
    return menuId;
  }

  /**
   * Gibt eine Kopie von diesem Item zurück (ID und Aktivierung).
   */
  @Override
  public Object clone() {
    // Only ID and enabled state are copied; child entries of the submenu are not taken over.
    HGBaseSubMenu newItem = new HGBaseSubMenu(getId());
    newItem.setEnabled(isEnabled());
    return newItem;
  }

}
