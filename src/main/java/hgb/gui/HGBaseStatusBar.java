package hgb.gui;

import javax.swing.JPanel;

/**
 * Statusbar of the application.  Will only be instantiated, if you want to show status messages.<br/>
 * <br/>
 */
public class HGBaseStatusBar extends HGBaseMultiTextPanel
{
  private static final long serialVersionUID = 424781077L;

  // Fields
  /** Progress panel */
  private ProgressPanel pnProgress;
  
  /**
   * Constructor.
   */
  public HGBaseStatusBar()
  {
    // Defaults to a single panel; the int array holds one width entry per panel.
    this(new int[1]);
  }
  
  public HGBaseStatusBar(final int[] panelWidth)
  {
    super(panelWidth, 18, true, true, true, false);
  }

  /**
   * Set new text to the statusbar
   * 
   * @param text text to be shown in the statusbar text field
   */
  public void setText(final String text)
  {
    // Writes to the centered panel held by the base class, not to an indexed panel.
    setText(centeredPanel, text);
  }

  /**
   * Sets a simple hidden progress panel in the status bar<br>
   * @param index index of the panel (0...)
   */
  public void setProgressPanel(final int index)
  {
    setProgressPanel(index, new ProgressPanel());
  }

  /**
   * Sets a customized progress panel in the status bar<br>
   * @param index index of the panel (0...)
   * @param pane customized panel to be set at the specified index
   */
  public void setProgressPanel(final int index, final ProgressPanel pane)
  {
    // An index with no panel is ignored, and the progress panel stays unchanged.
    JPanel pn = getPanel(index);
    if (pn != null)
    {
      this.pnProgress = pane;
      // The panel's label is swapped out for the progress panel, so this index shows no text
      // afterwards.
      pn.remove(getLabel(index));
      pn.add(pnProgress);
    }
  }

  /**
   * Set state of the progress panel<br>
   * @param state state type
   */
  public void setProgressState(final int state)
  {
    // Does nothing until a progress panel has been set.
    if (pnProgress != null)
      pnProgress.setState(state);
  }
}
