package hgb.gui.config;

import hgb.gui.NumberSelector;
import hgb.lib.HGBaseConfig;
import hgb.lib.HGBaseTools;

import javax.swing.JSlider;

/**
 * {@link JSlider} mit Option-Buchstabe.
 *
 * @hidden
 */
public class HGBaseConfigSlider extends NumberSelector implements HGBaseConfigItem {

  private static final long serialVersionUID = -1997080866650800275L;

  private String itemOption;

  /**
   * @param option
   *          Buchstabe für Konfig-Option
   */
  public HGBaseConfigSlider(String option) {
    // A slider of its own with the JSlider's default range, which the passed-slider constructor
    // keeps as it is.
    this(option, new JSlider());
  }

  /**
   * @param option
   *          Buchstabe für Konfig-Option
   * @param min
   *          kleinster Wert des Sliders
   * @param max
   *          größter Wert des Sliders
   */
  public HGBaseConfigSlider(String option, int min, int max) {
    this(option, null, min, max);
  }

  /**
   * @param option
   *          Buchstabe für Konfig-Option
   * @param slider
   *          ein JSlider mit Werten für {@link JSlider#getMinimum()} und
   *          {@link JSlider#getMaximum()}
   */
  public HGBaseConfigSlider(String option, JSlider slider) {
    // Zero bounds are ignored here because the supplied slider keeps its own minimum and maximum.
    this(option, slider, 0, 0);
  }

  private HGBaseConfigSlider(String option, JSlider slider, int min, int max) {
    super(slider);
    this.itemOption = option;

    // min/max nur für den selbst erzeugten Slider setzen
    if (slider == null) {
      // Only the slider created by the superclass gets these bounds; a passed slider is left as it
      // is.
      getSlider().setMinimum(min);
      getSlider().setMaximum(max);
    }

    // Runs after the bounds are set, so a stored value is checked against the final range; a value
    // outside it leaves the slider's default.
    setValue(HGBaseConfig.get(getOption()));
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
    return String.valueOf(getSelectedValue());
  }

  /**
   * Liefert den gewählten Wert als Zahl.
   *
   * @return der gewählte Wert
   */
  public int intValue() {
    return getSelectedValue();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void setValue(String value) {
    int iValue = HGBaseTools.toInt(value);
    setValue(iValue);
  }

  /**
   * Setzt den Wert, sofern er im Bereich des Sliders liegt; sonst bleibt der Slider unverändert.
   *
   * @param value
   *          der neue Wert
   */
  public void setValue(int value) {
    JSlider slider = getSlider();
    // Out-of-range values are dropped silently, e.g. 15 on a 0..10 slider changes nothing.
    if (value >= slider.getMinimum() && value <= slider.getMaximum()) {
      slider.setValue(value);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void saveOption() {
    // A disabled slider never writes its value to the config.
    if (isEnabled()) {
      HGBaseConfig.set(getOption(), getValue());
    }
  }

}
