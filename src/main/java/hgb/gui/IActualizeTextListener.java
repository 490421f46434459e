package hgb.gui;

/**
 * Callback for components that refresh their displayed texts.
 */
public interface IActualizeTextListener
{
  /**
   * Actualize texts of components.
   */
  void actualizeText();
}
