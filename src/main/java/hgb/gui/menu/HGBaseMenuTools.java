package hgb.gui.menu;

import hgb.gui.HGBaseFrame;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Funktions-Sammlung, um die Menü- und Toolbar-Einträge im Hauptfenster zu ändern.
 *
 * @see hgb.gui.HGBaseFrame#getMenu()
 */
public final class HGBaseMenuTools {

  /**
   * Privater Konstruktor.
   */
  private HGBaseMenuTools() {

  }

  /**
   * Sichtbarkeit für ein Item im Menü steuern.
   *
   * @param itemId
   *          ID des Items im HGBaseFrame
   * @param visible
   *          Sichtbarkeit an/ausstellen
   *
   * @param mainFrame
   *          HGBase-Framework
   */
  public static void setMenuItemVisible(HGBaseFrame mainFrame, String itemId, final boolean visible) {

    // One call changes both the toolbar and the menu entry with this ID.
    HGBaseMenuItemPerformer.run(new HGBaseMenuItemPerformer(mainFrame, itemId) {

      @Override
      protected void performMenuItem(JComponent menuItem) {
        // Visibility is set on every entry found, including separators and submenus.
        menuItem.setVisible(visible);
      }

    });
  }

  /**
   * Aktivität für ein Item im Menü steuern.
   *
   * @param itemId
   *          ID des Items im HGBaseFrame
   * @param enable
   *          (De-)Aktivierung an/ausschalten
   *
   * @param mainFrame
   *          HGBase-Framework
   */
  public static void setMenuItemEnabled(HGBaseFrame mainFrame, String itemId, final boolean enable) {

    HGBaseMenuItemPerformer.run(new HGBaseMenuItemPerformer(mainFrame, itemId) {

      @Override
      protected void performMenuItem(JComponent menuItem) {
        menuItem.setEnabled(enable);
      }

    });
  }

  /**
   * Lege dynamisch ein Icon auf das Item im Menü.
   *
   * @param itemId
   *          ID des Items im HGBaseFrame
   * @param newIcon
   *          neues Icon
   *
   * @param mainFrame
   *          HGBase-Framework
   */
  public static void setMenuItemIcon(HGBaseFrame mainFrame, String itemId, final Icon newIcon) {

    HGBaseMenuItemPerformer.run(new HGBaseMenuItemPerformer(mainFrame, itemId) {

      @Override
      protected void performMenuItem(JComponent menuItem) {
        // Entries that are not buttons, such as separators, keep their state and get no icon.
        if (menuItem instanceof AbstractButton) {
          ((AbstractButton) menuItem).setIcon(newIcon);
        }
      }

    });
  }

}
