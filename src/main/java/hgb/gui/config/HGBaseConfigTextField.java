package hgb.gui.config;

import hgb.gui.EditTextField;
import hgb.lib.HGBaseConfig;

import java.awt.Graphics;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.UIManager;

/**
 * Text-Feld für Eingabe-Text mit Option-Buchstabe.
 * <p>
 * Außerdem ist hier mit {@link HGBaseConfigTextField#HGBaseConfigTextField(String, boolean)} eine Unterscheidung zwischen
 * Item mit Password-Feld und normalem Text-Feld möglich.
 *
 * @hidden
 */

public class HGBaseConfigTextField extends EditTextField implements HGBaseConfigItem {

  private static final long serialVersionUID = 424781083L;

  private String itemId;
  private String itemOption;
  private boolean passwordField;

  private boolean drawCaret; // nur für Password-Feld

  /**
   * Ein Konfig-Text-Feld ohne Passwort-Darstellung.
   *
   * @param option
   *          Buchstabe für Konfig-Option
   */
  public HGBaseConfigTextField(String option) {
    this(option, false);
  }

  /**
   * Ein Konfig-Text-Feld mit eigener ID und ohne Passwort-Darstellung.
   *
   * @param id
   *          Id für dieses Item
   * @param option
   *          Buchstabe für Konfig-Option
   */
  public HGBaseConfigTextField(String id, String option) {
    this(id, option, false);
  }

  /**
   * Ein spezielles Text-Feld für die Konfig.
   *
   * @param option
   *          Ein Buchstabe für den Konfig-Eintrag.
   * @param passwordField
   *          Gib hier "true" an, wenn der Inhalt verdeckt dargestellt und
   *          nicht kopiert werden soll.
   */
  public HGBaseConfigTextField(String option, boolean passwordField) {
    this("", option, passwordField);
  }

  /**
   * Ein spezielles Text-Feld für die Konfig.
   *
   * @param id
   *          Id für dieses Item
   * @param option
   *          Ein Buchstabe für den Konfig-Eintrag.
   * @param passwordField
   *          Gib hier "true" an, wenn der Inhalt verdeckt dargestellt und
   *          nicht kopiert werden soll.
   */
  public HGBaseConfigTextField(String id, String option, boolean passwordField) {
    this.itemId = id;
    this.itemOption = option;
    this.passwordField = passwordField;

    // Loads the stored text before the focus listener exists, so the initial value never touches
    // the caret flag.
    setValue(HGBaseConfig.get(getOption()));

    if (passwordField) {
      // The caret flag only tracks focus for password fields; normal fields keep the flag false
      // and paint through the superclass.
      addFocusListener(new FocusListener() {
        /**
         * {@inheritDoc}
         */
        @Override
        public void focusGained(FocusEvent ev) {
          drawCaret = true;
        }
        /**
         * {@inheritDoc}
         */
        @Override
        public void focusLost(FocusEvent ev) {
          drawCaret = false;
        }
      });
    }

  }

  /**
   * Liefert die ID dieses Items.
   *
   * @return die ID
   */
  public String getId() {
    return itemId;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getOption() {
    return itemOption;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getValue() {
    return getText();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setValue(String value) {
    setText(value);
  }

  /**
   * {@inheritDoc}
   **/
  @Override
  public void saveOption() {

    if (isEnabled()) {
      // Only enabled fields are saved; a disabled field keeps whatever the config already holds.
      HGBaseConfig.set(getOption(), getValue());
    }

  }

  /**
   * Bestimmt, ob es sich um ein Login/Passwort-Feld handelt
   *
   * @return ob es sich um ein Passwort-Feld handelt.
   */
  public boolean isPasswordField() {
    return passwordField;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void paintComponent(Graphics g) {
    if (isPasswordField()) {
      // Password fields bypass the normal painting entirely, so the real characters are never
      // drawn.
      paintPasswordChars(g);
    } else {
      super.paintComponent(g);
    }
  }

  /**
   * Wird nur für Passwort-Felder verwendet: zeichnet für jedes Zeichen einen Punkt und ggf. den Cursor.
   */
  private void paintPasswordChars(Graphics g) {
    // Every character takes a fixed 12-pixel cell, so dot positions ignore the font.
    int charSize = 12;
    int h = getHeight();

    g.setColor(getBackground());
    // Clears the whole area first because the superclass painting, which would otherwise do this,
    // is skipped.
    g.fillRect(0, 0, getWidth() - 1, h - 1);

    int numChars = getText().length();
    g.setColor(getForeground());

    for (int i = 0; i < numChars; i++) {
      // Dot i starts at x = 2 + 12*i with a 10-pixel diameter, e.g. the third dot at x = 26.
      g.fillOval(2 + (i * charSize), h / 4, charSize - 2, charSize - 2);
    }

    if (drawCaret) {
      int endPos = getSelectionEnd();
      g.setColor(getCaretColor());
      // The caret sits on the cell boundary after the selection end, e.g. x = 36 after three
      // characters.
      g.drawLine(charSize * endPos, 1, charSize * endPos, h - 1);
    }

  }

  /**
   * {@inheritDoc} Bei Passwort-Feldern wird das Kopieren von Text nicht ausgeführt.
   */
  @Override
  public void copy() {
    if (isPasswordField()) {
      // Copy and cut give the look-and-feel error signal instead of putting the hidden text on the
      // clipboard.
      UIManager.getLookAndFeel().provideErrorFeedback(this);
    } else {
      super.copy();
    }
  }

  /**
   * {@inheritDoc} Bei Passwort-Feldern wird das Ausschneiden von Text nicht ausgeführt.
   */
  @Override
  public void cut() {
    if (isPasswordField()) {
      UIManager.getLookAndFeel().provideErrorFeedback(this);
    } else {
      super.cut();
    }
  }

}
