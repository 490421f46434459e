/*
 * Panel that shows a slider next to a right-aligned label holding the slider's current value, and
 * passes slider changes on to registered ActionListeners. A change listener added in the
 * constructor keeps the label text current. A second change listener, added on the first
 * addActionListener call, turns each slider change into an ActionEvent for all registered
 * listeners. That forwarding listener stays on the slider after listeners are removed, and then it
 * loops over an empty list.
 */
package hgb.gui;

import hgb.lib.HGBaseTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class NumberSelector extends JPanel
{
  private static final long serialVersionUID = 6772832056683938108L;
  
  private final static int MIN_LABEL_WIDTH = 12;
  
  private JSlider slider;
  private JLabel label;
  private List<ActionListener> listeners = 
    new ArrayList<ActionListener>();
  /** true once the slider forwards its changes to the action listeners */
  private boolean actionForwarding;
  
  public NumberSelector()
  {
    this(null);
  }
  public NumberSelector(final JSlider sliderToUse)
  {
    super(new FlowLayout());
    slider = sliderToUse == null ? new JSlider() : sliderToUse;
    label = new JLabel("", SwingConstants.TRAILING);
    // Width is 12 pixels times what HGBaseTools.getNumberDigits gives for the maximum at
    // construction, so a later change of maximum does not resize the label.
    int width = MIN_LABEL_WIDTH * HGBaseTools.getNumberDigits(slider.getMaximum());
    label.setPreferredSize(new Dimension(width, slider.getPreferredSize().height));
    super.add(label);
    label.setBackground(Color.BLUE);
    super.add(slider);
    // Sets the initial value, since no change event has fired yet.
    actualizeLabelValue();
    slider.addChangeListener(new ChangeListener()
    {
      public void stateChanged(final ChangeEvent ev)
      {
        actualizeLabelValue();
      }
    });
  }
  
  private void actualizeLabelValue()
  {
    int value = slider.getValue();
    label.setText(String.valueOf(value));
  }
  
  public JLabel getLabel()
  {
    return label;
  }
  
  public JSlider getSlider()
  {
    return slider;
  }
  
  public int getSelectedValue()
  {
    return slider.getValue();
  }
  
  @Override
  public void setEnabled(final boolean enable)
  {
    slider.setEnabled(enable);
    label.setEnabled(enable);
    // Passes the state to both children so the slider and label are enabled or greyed out
    // together.
    super.setEnabled(enable);
  }
  
  public void addActionListener(final ActionListener listener)
  {
    listeners.add(listener);
    // The flag keeps it to one forwarding listener however many action listeners are added; a
    // listener added twice is called twice per change.
    if (!actionForwarding)
    {
      actionForwarding = true;
      slider.addChangeListener(new ChangeListener() 
      {
        public void stateChanged(final ChangeEvent ev) {
          // The event's source is the slider, not this panel, and its command is "stateChanged".
          performAction(new ActionEvent(ev.getSource(), ActionEvent.ACTION_PERFORMED, "stateChanged"));
        }
      });
    }
  }
  public void removeActionListener(final ActionListener listener)
  {
    listeners.remove(listener);
  }
  
  private void performAction(final ActionEvent ev)
  {
    for (ActionListener listener : listeners)
    {
      listener.actionPerformed(ev);
    }
  }
}
