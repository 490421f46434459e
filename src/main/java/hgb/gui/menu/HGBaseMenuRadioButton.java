package hgb.gui.menu;

import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseText;

import javax.swing.JRadioButtonMenuItem;

/**
 * Ein {@link JRadioButtonMenuItem} für das Haupt-Menü.
 *
 * @see HGBaseMenuItem
 * @see JRadioButtonMenuItem
 */
public class HGBaseMenuRadioButton extends JRadioButtonMenuItem implements HGBaseItem, Cloneable {

  private static final long serialVersionUID = 424781086L;
  private String menuId;

  /**
   * Erzeugt ein neues JRadioButtonMenuItem für die Benutzung im HGBase-Framework.
   *
   * @param id
   *          Identifier für dieses Objekt.
   */
  public HGBaseMenuRadioButton(String id) {
    this.menuId = id;
  }

  /**
   * Public-Zugriff auf Benennung des Items.
   *
   * @return die ID des Menü-Eintrags.
   */
  @Override
  public String getId() {
    return menuId;
  }

  /**
   * {@inheritDoc} Explizit wird der in der Text-Datei hinterlegte Text verwendet.
   */
  @Override
  public String getText() {
    // An explicit text is never used here; the label always comes from the text file via the ID.
    return toString();
  }

  /**
   * {@inheritDoc} Der Text entspricht dem in der Text-Datei hinterlegtem Text nach Aufruf von {@link HGBaseText#getText(String, String...)}.
   */
  @Override
  public String toString() {
    return HGBaseText.getText(getId());
  }

  /**
   * Gibt eine Kopie von diesem Item zurück (ID, Auswahl und Aktivierung).
   */
  @Override
  public Object clone() {
    // The copy keeps ID, selection and enabled state, but no button group, so it is not tied to
    // the original's radio group.
    HGBaseMenuRadioButton newItem = new HGBaseMenuRadioButton(getId());
    newItem.setSelected(isSelected());
    newItem.setEnabled(isEnabled());
    return newItem;
  }

}
