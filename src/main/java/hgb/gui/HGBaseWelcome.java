/*
 * Loads a main welcome image and an optional bottom image, both named in the settings, and shows
 * them centered on screen in a borderless window with the application name and version drawn
 * beneath the main image. initWelcomeScreen loads the images, builds the painting panel into the
 * shared window, then sizes, centers and shows it; removeWelcomeScreen hides and disposes that
 * window. The instance and the window are static and shared by every caller. If the main image
 * does not load, nothing is built or shown.
 */
package hgb.gui;

import hgb.lib.HGBaseSettings;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JWindow;

/**
 * Shows a welcome screen.
 * 
 */
public final class HGBaseWelcome
{
  private final static int HEIGHT_GAMEINFO = 14;
  private final static float FONTSIZE_GAMEINFO = 12f;
  
  /** Singleton instance */
	private final static HGBaseWelcome welcomePanel = new HGBaseWelcome();
  private final static JWindow contentWindow = new JWindow();
  
  ImageIcon imgWelcome;
  ImageIcon imgWelcomeBottom;
    
	private HGBaseWelcome()
	{
	}
	
	public static HGBaseWelcome getInstance()
	{
		return welcomePanel;
	}

	/**
   * Load the welcome images and show the welcome window
   */
  public void initWelcomeScreen() 
  {
  	imgWelcome = HGBaseGuiTools.loadImage(
  	    HGBaseSettings.get("welcomeImage"));
  	if (imgWelcome != null)
  	{
  	  imgWelcomeBottom = HGBaseGuiTools.loadImage(
  	      HGBaseSettings.get("welcomeImageBottom"));    
      JPanel contentPane = createPanel();
      setPosition(contentPane);
  	}      
  }

  public void removeWelcomeScreen()
  {
    // Acts only while the window is visible, so a second call, or a call after nothing was shown,
    // does nothing.
    if (contentWindow.isVisible())
    {
      contentWindow.setVisible(false);
      // Only the content is cleared, so the window keeps its root pane for a later show; its
      // native resources are released.
      contentWindow.getContentPane().removeAll();
      contentWindow.dispose();
    }
  }

  private JPanel createPanel()
  {
    JPanel contentPane = 
      new JPanel()
      {
        private static final long serialVersionUID = 179869718100602674L;

        @Override
        public void paintComponent(final Graphics g)
        {
          super.paintComponent(g);
          // The info strip sits under the main image and the bottom image sits under the strip;
          // e.g. a 200-pixel-high main image gives y = 200 + 14 + 1 = 215, with the text baseline
          // at 213.
          int y = imgWelcome == null ? 0 : imgWelcome.getIconHeight();
          y += HEIGHT_GAMEINFO + 1;
          if (imgWelcome != null)
          {
            g.drawImage(imgWelcome.getImage(), 1, 1, imgWelcome.getImageObserver());
            if (imgWelcomeBottom != null)
            {
              // Dividing by the width ratio scales the bottom image to the main image's width;
              // e.g. a 600-wide bottom image under a 300-wide main image gives factor 2, so it is
              // drawn 300 wide at half its height.
              double factor = calculateFactor();
              int w = (int)(imgWelcomeBottom.getIconWidth() / factor);
              int h = (int)(imgWelcomeBottom.getIconHeight() / factor);
              g.drawImage(imgWelcomeBottom.getImage(), 1, y, 
                  w, h, imgWelcomeBottom.getImageObserver());
            }
          }
          String  appName = HGBaseSettings.get("appName", "");
          String  appVersion = HGBaseSettings.get("appVersion", "");
          Font oldFont = g.getFont();
          g.setColor(Color.BLACK);
          g.setFont(oldFont.deriveFont(Font.BOLD, FONTSIZE_GAMEINFO));
          g.drawString(appName + " " + appVersion, 10, y - 2);
          g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
          g.setFont(oldFont);
        }
      };
    contentPane.setBackground(Color.WHITE);
    // Each call replaces the content pane of the one shared window.
    contentWindow.setContentPane(contentPane);
    return contentPane;
  }
  private void setPosition(final JPanel contentPane)
  {
    if (contentPane != null)
    {
      int width = calculateWidth();
      int height = calculateHeight();
      contentWindow.setSize(width, height);
      Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
      // Centers the window on the default screen size.
      contentWindow.setLocation( (dim.width - width) / 2,
          (dim.height - height) / 2);          
      contentWindow.setVisible(true);
    }
  }

  private int calculateWidth()
  {
    int w = 0;
    if (imgWelcome != null)
    {
      w = imgWelcome.getIconWidth();
    }
    // A width of zero stays zero, so no border padding is added when there is no image.
    if (w > 0)
      w += 2;
    return w;
  }
  private int calculateHeight()
  {
    int h = 0;
    if (imgWelcome != null)
    {
      h = imgWelcome.getIconHeight();
      if (imgWelcomeBottom != null)
      {
        double factor = calculateFactor();
        h += (int)(imgWelcomeBottom.getIconHeight() / factor);
      }     
    }
    // E.g. a 200-high main image and a 50-high scaled bottom image give 200 + 50 + 14 + 2 = 266,
    // leaving one row for the bottom border line.
    if (h > 0)
      h += HEIGHT_GAMEINFO + 2;
    return h;
  }
  private double calculateFactor()
  {
    // Reached only when both images are loaded.
    return 1.0 * imgWelcomeBottom.getIconWidth() / (1.0 * imgWelcome.getIconWidth());
  }
}
