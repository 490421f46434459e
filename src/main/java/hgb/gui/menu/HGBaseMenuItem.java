package hgb.gui.menu;

import hgb.gui.HGBaseItem;
import hgb.lib.HGBaseText;

import javax.swing.JMenuItem;

/**
 * Ein {@link JMenuItem} für das Haupt-Menü.
 * <p>
 * Um Änderungen an Items im Menü nachträglich über die ID ansprechen zu können, muss das Item über einen HGBase-Identifier
 * verfügen.
 */
public class HGBaseMenuItem extends JMenuItem implements HGBaseItem, Cloneable {

  private static final long serialVersionUID = 424781085L;

  private String menuId;
  private String individualText;

  /**
   * Erzeugt ein neues JMenuItem für die Benutzung im HGBase-Framework.
   *
   * @param id
   *          Identifier für dieses Objekt.
   */
  public HGBaseMenuItem(String id) {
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
   * Frage den Text des Items ab.
   *
   * @return den Text, der explizit gesetzt wurde - ansonsten den in Text-Datei definierten Text.
   */
  @Override
  public String getText() {
    // Without an explicit text the label comes from the text file via the ID, so it follows the
    // loaded texts.
    if (individualText == null) {
      return toString();
    }
    return individualText;
  }

  /**
   * Setze explizit einen individuellen Text für dieses Item.
   *
   * @param text
   *          der auf dem Item stehen soll.
   */
  @Override
  public void setText(String text) {
    // Stores only the override; null brings back the text from the text file.
    this.individualText = text;
  }

  /**
   * {@inheritDoc} Der Text entspricht dem in der Text-Datei hinterlegtem Text nach Aufruf von {@link HGBaseText#getText(String, String...)}.
   */
  @Override
  public String toString() {
    // getText and toString both resolve through the ID, so the ID must be a key in the text file.
    return HGBaseText.getText(getId());
  }

  /**
   * Gibt eine Kopie von diesem Item zurück (ID und Aktivierung).
   */
  @Override
  public Object clone() {
    // The copy takes only ID and enabled state; an explicit text, listeners and the icon are not
    // carried over.
    HGBaseMenuItem newItem = new HGBaseMenuItem(getId());
    newItem.setEnabled(isEnabled());
    return newItem;
  }

}
