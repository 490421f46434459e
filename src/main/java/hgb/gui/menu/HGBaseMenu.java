package hgb.gui.menu;

import hgb.gui.HGBaseAboutDlg;
import hgb.gui.HGBaseFrame;
import hgb.gui.HGBaseGui;
import hgb.gui.HGBaseGuiTools;
import hgb.gui.config.HGBaseConfigItem;
import hgb.gui.config.HGBaseConfigMenuCheckBox;
import hgb.gui.config.HGBaseConfigRadioGroup;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseSettings;
import hgb.lib.HGBaseText;
import hgb.lib.xml.ChildNodeIterator;
import hgb.lib.xml.HGBaseXMLTools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;

import org.w3c.dom.Node;

/**
 * Das Haupt-Menü mit seiner Toolbar.
 * <p>
 * Die Einträge kommen aus der Menü-Datei, die die Einstellung "fileMenu" nennt:
 * <ul>
 * <li>&lt;submenu id=".."&gt; mit Einträgen darin</li>
 * <li>&lt;item id=".." icon=".." toolbar="true"/&gt;, icon und toolbar sind optional</li>
 * <li>&lt;separator/&gt;</li>
 * <li>&lt;checkbox id=".." option=".."/&gt;</li>
 * <li>&lt;radiogroup option=".."&gt; mit &lt;radio id=".."/&gt; darin</li>
 * <li>&lt;lookandfeel/&gt;: je ein Radio-Button laf.0 ... laf.N für die installierten L&amp;F</li>
 * </ul>
 * Ein Icon-ID steht für die Datei "iconPath/ID.png" (Einstellung "iconPath").
 */
public class HGBaseMenu extends JMenuBar implements HGBaseGui {

  private static final long serialVersionUID = 424781084L;

  /** Client-Property für die Icon-ID eines Eintrags aus der Menü-Datei. */
  private static final String ICON_ID = "hgbIconId";

  private HGBaseFrame mainFrame;
  private JToolBar toolbar = new JToolBar();
  private Map<String, JComponent> menuItems = new HashMap<String, JComponent>();
  private Map<String, HGBaseToolbarButton> toolbarItems = new HashMap<String, HGBaseToolbarButton>();
  private List<HGBaseConfigItem> configItems = new ArrayList<HGBaseConfigItem>();

  /**
   * Erzeugt Menü und Toolbar aus der Menü-Datei.
   *
   * @param mainFrame
   *          das Hauptfenster
   */
  public HGBaseMenu(HGBaseFrame mainFrame) {
    this.mainFrame = mainFrame;
    // The toolbar stays docked at its place.
    toolbar.setFloatable(false);
    createItems(HGBaseXMLTools.readXML(HGBaseSettings.get("fileMenu")), this);
    // Runs after all items exist, since toolbarItems is only filled while the items are created.
    setToolbarIcons();
  }

  /**
   * Legt die Einträge unter dem Knoten im Ziel (Menüleiste oder Untermenü) an.
   */
  private void createItems(Node parent, final JComponent target) {
    // Every child node goes to createItem(); text nodes and unknown tags match no branch there and
    // are skipped.
    ChildNodeIterator.run(new ChildNodeIterator(parent, null) {

      @Override
      public void performNode(Node node, int index, Object obj) {
        createItem(node, target);
      }
    });
  }

  private void createItem(Node node, JComponent target) {
    String name = node.getNodeName();
    String id = HGBaseXMLTools.getAttributeValue(node, "id");
    String option = HGBaseXMLTools.getAttributeValue(node, "option");

    if ("submenu".equals(name)) {
      // The submenu goes into its target first and is then filled with its own children.
      HGBaseSubMenu menu = new HGBaseSubMenu(id);
      menu.setText(HGBaseText.getText(id));
      addItem(target, menu, id);
      createItems(node, menu);
    } else if ("item".equals(name)) {
      String iconId = HGBaseXMLTools.getAttributeValue(node, "icon");
      HGBaseMenuItem item = new HGBaseMenuItem(id);
      // The icon ID stays on the item so removeMenuIcon() can load it again later.
      item.putClientProperty(ICON_ID, iconId);
      setMenuIcon(item, iconId);
      addItem(target, item, id);
      // Only the exact value "true" adds a toolbar button.
      if ("true".equals(HGBaseXMLTools.getAttributeValue(node, "toolbar"))) {
        HGBaseToolbarButton button = new HGBaseToolbarButton(id);
        button.putClientProperty(ICON_ID, iconId);
        button.setToolTipText(HGBaseText.getText(id));
        // The button gets the same ID as the menu item, so both reach the same branch in
        // onAction().
        addAction(button, id);
        toolbar.add(button);
        // A second item with the same ID replaces the first in this map, though both stay in the
        // toolbar.
        toolbarItems.put(id, button);
      }
    } else if ("separator".equals(name)) {
      // A separator without an ID is shown but not kept in menuItems.
      addItem(target, new HGBaseSeparator(id), id);
    } else if ("checkbox".equals(name)) {
      HGBaseConfigMenuCheckBox item = new HGBaseConfigMenuCheckBox(id, option);
      // Kept so its option is stored before every action.
      configItems.add(item);
      addItem(target, item, id);
    } else if ("radiogroup".equals(name) || "lookandfeel".equals(name)) {
      final List<HGBaseMenuRadioButton> buttons = new ArrayList<HGBaseMenuRadioButton>();
      if ("lookandfeel".equals(name)) {
        // The option attribute is ignored here; IDs are the option name, a dot and the index into
        // lafInfo, which onAction() matches by that prefix.
        option = HGBaseConfig.LOOKANDFEEL_OPTION;
        for (int i = 0; i < HGBaseSettings.lafInfo.length; i++) {
          buttons.add(new HGBaseMenuRadioButton(option + "." + i));
        }
      } else {
        ChildNodeIterator.run(new ChildNodeIterator(node, null) {

          @Override
          public void performNode(Node radio, int index, Object obj) {
            // Only <radio> children become buttons; other nodes inside the group are skipped.
            if ("radio".equals(radio.getNodeName())) {
              buttons.add(new HGBaseMenuRadioButton(HGBaseXMLTools.getAttributeValue(radio, "id")));
            }
          }
        });
      }
      for (HGBaseMenuRadioButton button : buttons) {
        addItem(target, button, button.getId());
      }
      // The buttons sit one by one in the menu but share one config item that stores the option.
      configItems.add(new HGBaseConfigRadioGroup(option, buttons.toArray(new AbstractButton[buttons.size()])));
    }
  }

  private void addItem(JComponent target, JComponent item, String id) {
    target.add(item);
    // An item without an ID is shown but cannot be found with getMenuItem().
    if (id != null) {
      menuItems.put(id, item);
    }
    // Submenus get no listener; every other menu item, radio and check box included, reports to
    // onAction().
    if (item instanceof JMenuItem && !(item instanceof HGBaseSubMenu)) {
      addAction((AbstractButton) item, id);
    }
  }

  private void addAction(AbstractButton button, final String id) {
    button.addActionListener(new ActionListener() {

      @Override
      public void actionPerformed(ActionEvent e) {
        onAction(id, e);
      }
    });
  }

  /**
   * @return das Hauptfenster.
   */
  public HGBaseFrame getMainFrame() {
    return mainFrame;
  }

  /**
   * @return die Toolbar zu diesem Menü.
   */
  public JToolBar getToolbar() {
    return toolbar;
  }

  /**
   * @return den Menü-Eintrag mit dieser ID oder null.
   */
  public JComponent getMenuItem(String id) {
    return menuItems.get(id);
  }

  /**
   * @return den Toolbar-Button mit dieser ID oder null.
   */
  public JComponent getToolbarItem(String id) {
    return toolbarItems.get(id);
  }

  /**
   * Aktion eines Eintrags: speichert zuerst die Konfig-Einträge des Menüs, dann führt sie die
   * Aktionen des Frameworks aus. Unterklassen rufen super.onAction() für ihre eigenen IDs auf.
   *
   * @param id
   *          ID des Eintrags
   * @param e
   *          das auslösende Ereignis
   */
  public void onAction(String id, ActionEvent e) {
    // Runs before the checks below, so the option of a just-clicked check box or radio is already
    // stored when its branch runs.
    for (HGBaseConfigItem item : configItems) {
      item.saveOption();
    }

    if ("exit".equals(id)) {
      onExit();
    } else if ("about".equals(id)) {
      HGBaseAboutDlg.show(mainFrame);
    } else if ("help.update.check".equals(id)) {
      mainFrame.onCheckUpdate();
    } else if (id.startsWith(HGBaseConfig.LOOKANDFEEL_OPTION + ".")) {
      mainFrame.actualizeLaf(HGBaseSettings.getLaf(id));
    } else if (id.startsWith("lan.")) {
      HGBaseText.setLanguage();
      mainFrame.actualizeText();
    }
  }

  /**
   * Speichert Fenster-Position, -Größe und -Zustand und die Konfig, dann endet das Programm.
   */
  public void onExit() {
    // Position, size and state go in before toFile(), since System.exit() ends the program and
    // nothing after it runs.
    HGBaseConfig.set("last_x", mainFrame.getX());
    HGBaseConfig.set("last_y", mainFrame.getY());
    HGBaseConfig.set("last_width", mainFrame.getWidth());
    HGBaseConfig.set("last_height", mainFrame.getHeight());
    HGBaseConfig.set("last_state", mainFrame.getExtendedState());
    HGBaseConfig.toFile();
    System.exit(0);
  }

  /**
   * Öffnet die Datei über {@link HGBaseFrame#onFileOpen(File)}.
   *
   * @return ob die Datei geöffnet wurde.
   */
  public boolean onFileOpen(File file) {
    // Only a result of 0 counts as opened; any other value leaves file and title as they were.
    if (mainFrame.onFileOpen(file) == 0) {
      mainFrame.setFile(file);
      mainFrame.setTitle();
      return true;
    }
    return false;
  }

  /**
   * Aktiviert "Speichern" (ID file.save), wenn die Datei geändert wurde.
   */
  public void setFileMenuStates() {
    HGBaseMenuTools.setMenuItemEnabled(mainFrame, "file.save", mainFrame.isChanged());
  }

  /**
   * Lädt die Icons der Toolbar neu, für deaktivierte Buttons aufgehellt.
   */
  public void setToolbarIcons() {
    for (HGBaseToolbarButton button : toolbarItems.values()) {
      // The disabled icon is made from the icon just loaded, so both always come from the same
      // image.
      ImageIcon icon = loadIcon((String) button.getClientProperty(ICON_ID));
      button.setIcon(icon);
      button.setDisabledIcon(HGBaseGuiTools.getBrighterImage(button, icon));
    }
  }

  /**
   * Setzt das Icon zur Icon-ID auf den Eintrag; ohne Bild hat er keins.
   */
  public void setMenuIcon(JMenuItem menuItem, String iconId) {
    menuItem.setIcon(loadIcon(iconId));
  }

  /**
   * Nimmt ein gesetztes Icon wieder weg; das Icon aus der Menü-Datei bleibt.
   */
  public void removeMenuIcon(JMenuItem menuItem) {
    // Goes back to the icon the menu file named, or none if it named none.
    setMenuIcon(menuItem, (String) menuItem.getClientProperty(ICON_ID));
  }

  private ImageIcon loadIcon(String iconId) {
    // An item without an icon attribute has no icon.
    if (iconId == null) {
      return null;
    }
    // Without "iconPath" the name starts at "/"; with iconPath "/icons" and ID "exit" it is
    // "/icons/exit.png".
    return HGBaseGuiTools.loadImage(HGBaseSettings.get("iconPath", "") + "/" + iconId + ".png");
  }

  /**
   * Nach einem Sprachwechsel: Untermenüs bekommen den neuen Text, Einträge (die ihren Text selbst
   * holen) werden neu vermessen, die Toolbar-Tooltips neu gesetzt.
   */
  @Override
  public void actualizeText() {
    for (JComponent item : menuItems.values()) {
      if (item instanceof HGBaseSubMenu) {
        ((HGBaseSubMenu) item).setText(HGBaseText.getText(((HGBaseSubMenu) item).getId()));
      }
      // Revalidated so the menu is measured again for the lengths of the new texts.
      item.revalidate();
    }
    for (HGBaseToolbarButton button : toolbarItems.values()) {
      button.setToolTipText(HGBaseText.getText(button.getId()));
    }
    repaint();
  }

  /**
   * Das L&amp;F setzt das Hauptfenster für alle Komponenten, die Icons lädt setToolbarIcons().
   */
  @Override
  public void actualizeLaf() {
  }

}
