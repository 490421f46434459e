package hgb.gui.menu;

import hgb.gui.HGBaseFrame;

import javax.swing.JComponent;

/**
 * Extrahiere Code, der an einem Menü-Item Menü-übergreifende Aktionen ausführen möchte.
 */
public abstract class HGBaseMenuItemPerformer {

  private HGBaseFrame mainFrame;
  private String menuId;

  /**
   * Verwende beim {@link HGBaseMenuItemPerformer} ein implementiertes {@link HGBaseFrame}, um Zugriff aufs Hauptfenster
   * zu erhalten.
   *
   * @param mainFrame
   *          HGBase-Hauptfenster
   * @param menuId
   *          ID des Items im Menü/Toolbar, das von den Änderungen betroffen ist.
   */
  public HGBaseMenuItemPerformer(HGBaseFrame mainFrame, String menuId) {
    this.mainFrame = mainFrame;
    this.menuId = menuId;
  }

  /**
   * Starte hier die Änderung für dieses Menu-Item
   */
  private void perform() {
    // A missing frame or menu simply makes the call do nothing.
    if (mainFrame != null) {
      HGBaseMenu mainMenu = mainFrame.getMenu();

      if (mainMenu != null) {
        // The same ID is looked up in the toolbar and in the menu, and each one found is changed;
        // if neither exists nothing happens.
        JComponent tool = mainMenu.getToolbarItem(menuId);
        if (tool != null) {
          performMenuItem(tool);
        }
        JComponent menu = mainMenu.getMenuItem(menuId);
        if (menu != null) {
          performMenuItem(menu);
        }
      }
    }
  }

  /**
   * Diese Methode führt die Änderung an diesem einen Item durch.
   *
   * @param menuItem
   *          das Item.
   */
  protected abstract void performMenuItem(JComponent menuItem);

  /**
   * Führe den Code aus, um diesen für alle Items im Menü und in der Toolbar anzuwenden.
   *
   * @param itemPerformer
   *          das zu startende {@link HGBaseMenuItemPerformer}.
   */
  public static void run(HGBaseMenuItemPerformer itemPerformer) {
    // The only entry point, since perform is private.
    itemPerformer.perform();
  }

}
