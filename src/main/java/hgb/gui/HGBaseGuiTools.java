package hgb.gui;

import hgb.gui.util.JValidValueSlider;
import hgb.lib.HGBaseSettings;
import hgb.lib.HGBaseTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JViewport;

/**
 * Tools and helper methods for handling GUI components in a common
 * way. All methods are static.
 * This way, common code can be reused.
 */
public class HGBaseGuiTools {

    /**
     * Create a range combo box with the specified range.
     * @param min Lower bound for range.
     * @param max Higher bound for range.
     * @param diff Actual range item =
     *      lowest range + steps * range item (e.g. range = 10, diff = 3,
     *      min = 1: 1, 4, 7).
     * @param width Preferred width size from combo box.
     * @param height Preferred height size from combo box.
     * @return Combo box with specified range.
     */
    public static JComboBox createRangeComboBox(int min, int max, int diff,
            int width, int height) {
        JComboBox cb = new JComboBox();

        // Swaps the bounds so that max < min still gives an ascending list; min and max below are
        // then already ordered. Example: (10, 1, 3) gives 1, 4, 7, 10.
        if (max < min) {
            int help = max;
            max = min;
            min = help;
        }

        int start = Math.min(min, max);
        int end = Math.max(min, max);

        // diff must be positive; with 0 or a negative diff the loop never ends. The end is
        // included when the step lands on it.
        for (int i = start; i <= end; i += diff)
            cb.addItem(Integer.valueOf(i));

        cb.setPreferredSize(new Dimension(width, height));
        return cb;
    } // createRangeComboBox()

    /**
     * Create a combo box with the items in specified array.
     * @param list Object list to initialize combo box.
     * @param width Preferred width size for combo box.
     * @param height Preferred height size for combo box.
     * @return Combo box with specified items.
     */
    public static JComboBox createArrayComboBox(Object list[], int width,
            int height) {
        JComboBox cb = new JComboBox();
        // A null array gives an empty combo box; null entries are skipped.
        for (int i = 0; list != null && i < list.length; i++) {
            if (list[i] != null) {
                cb.addItem(list[i]);
            }
        }
        cb.setPreferredSize(new Dimension(width, height));
        return cb;
    } // createArrayComboBox()

    /**
     * Create a slider with the specified range.
     * @param min Lower bound for range (value = lower border).
     * @param max Higher bound for range.
     * @param diff Minor tick spacing; the slider snaps to these ticks.
     * @param width Preferred width size from slider.
     * @param height Preferred height size from slider.
     * @return Slider with specified range.
     */
    public static JSlider createRangeSlider(int min, int max, int diff,
            int width, int height) {
        // The slider starts at min.
        JSlider slider = new JValidValueSlider(min, max, min);

        slider.setMinorTickSpacing(diff);
        // With snapping on, the values the user can pick are only the multiples of diff spacing
        // starting from min.
        slider.setSnapToTicks(true);
        slider.setPaintLabels(true);
        slider.setPaintTicks(true);

        slider.setPreferredSize(new Dimension(width, height));
        return slider;
    } // createRangeSlider()

    /**
     * Create a file chooser with the specified filter.
     * @param description Filter description (e.g. image, text, all).
     * @param extensions Filter extensions separated by semicolon.
     * @param path Relative path from current directory, e.g. "/resources".
     * @return File chooser with specified filter.
     */
    public static JFileChooser createFileChooser(String description, String extensions,
    		String path) {
        JFileChooser fc = new JFileChooser();

        if (extensions != null) {
            HGBaseFileFilter filter = new HGBaseFileFilter();
            // For example "txt;log" adds two extensions. Empty parts between semicolons are
            // skipped by StringTokenizer.
            StringTokenizer st = new StringTokenizer(extensions, ";");
            while (st.hasMoreTokens()) {
                String t = st.nextToken();
                filter.addExtension(t);
            }
            
            if (description != null)
            	filter.setDescription(description);
            
            fc.setFileFilter(filter);
        }
        
        // set the current directory, if it exists
        String currDir = HGBaseTools.getCurrentDir() + File.separator;
        String setDir = currDir;
        if (path != null && path.length() > 0)
        	setDir += path + File.separator;
        // The current directory is only set when the resulting directory exists; otherwise the
        // chooser default stays.
        File swingFile = new File(setDir);
        if (swingFile.exists())
        	fc.setCurrentDirectory(swingFile);

        return fc;
    } // createFileChooser()

    /**
     * Let (native) JComponent text look bold.
     * @param field Component to modify.
     */
    public static void setFontBold(JComponent field) {
        Font tfFont = field.getFont();
        field.setFont(tfFont.deriveFont(Font.BOLD));
    } // setFontBold()

    /**
     * Get standard panel background color:<br>
     * <code>getBackgroundColor()</code>
     * @return Standard panel background color.
     */
    public static Color getBackgroundColor() {
        // Built from a new component, so the colors below follow the look and feel that is active
        // at the time of the call.
        return new JPanel().getBackground();
    } // getBackgroundColor()
    
    /**
     * Get a darker background color than standard color. For e.g. progress bars...<br>
     * <code>getBackgroundColorDarker()</code>
     * @return Standard background color, each component reduced by 5.
     */
    public static Color getBackgroundColorDarker() {
        Color back = getBackgroundColor();
        // Each channel is lowered by 5 and clamped at 0, e.g. (238, 238, 238) becomes (233, 233,
        // 233).
        return new Color(Math.max(0, back.getRed() - 5),
                Math.max(0, back.getGreen() - 5), Math.max(0, back.getBlue() - 5));
    } // getBackgroundColorDarker()

    /**
     * Get standard text field background color:<br>
     * <code>getFieldBackgroundColor()</code>.
     * @return Standard field background color.
     */
    public static Color getFieldBackgroundColor() {
        return new JTextField("").getBackground();
    } // getFieldBackgroundColor()

    /**
     * Get standard text field selected color:<br>
     * <code>getSelectColor()</code>
     * @return Standard field selected color.
     */
    public static Color getSelectColor() {
		return new JTextField("").getSelectionColor();
	} // getSelectColor()

    /**
     * Get standard text field color for selected text:<br>
     * <code>getSelectTextColor()</code>
     * @return Standard field color for selected text color.
     */
    public static Color getSelectTextColor() {
		return new JTextField("").getSelectedTextColor();
	} // getSelectTextColor()

    /**
     * Get standard field height:<br>
     * <code>getFieldHeight()</code>
     * @return Standard field height.
     */
    public static int getFieldHeight() {
		int h = HGBaseTools.toInt(HGBaseSettings.get("fieldHeight"));
		
		// A missing or non-numeric setting gives the default height of 18.
		if (h == -2147483631)
			return 18;
		
		return h;
	} // getFieldHeight()
    
    /**
     * Get standard foreground color:<br>
     * <code>getForegroundColor(false)</code>
     * @param label Get label color instead field color.
     * @return Standard foreground color.
     */
    public static Color getForegroundColor(boolean label) {
        if (label)
            return new JLabel("").getForeground();
        else
            return new JTextField("").getForeground();
    } // getForegroundColor()

    /**
     * Loads Icon from file.
     * @param file Path and file name for image to load
     *      (relative to root directory for JAR or resources directory).
     * @return Image.
     */
    public static ImageIcon loadImage(String file) {
        if (file != null) {
            // Resolves through this class, so the path is looked up in the application's class
            // path; a leading "/" makes the path absolute.
            URL url = HGBaseGuiTools.class.getResource(file);

            if (url != null) {
                ImageIcon img = new ImageIcon(url);

                // ImageIcon does not throw on unreadable data; a height of -1 marks a failed load.
                if (img.getIconHeight() == -1)
                    // no valid image was found
                    return null;

                return img;
            } else {
                return null;
            }
        } else {
            return null;
        }
    } // loadImage()

    /**
     * Create scroll pane for a given component.<br>
     * <code>createScrollPane(pn, 100, 100, false)</code><br>
     * @param component Component to add to the viewport.
     * @param w Width for viewport.
     * @param h Height for viewport.
     * @param alwaysShowScrollbars Always show horizontal and vertical scroll bars.
     * @return Scroll pane containing the component.
     */
    public static JScrollPane createScrollPane(JComponent component, int w,
            int h, boolean alwaysShowScrollbars) {
        JScrollPane scroller = new JScrollPane();

        if (alwaysShowScrollbars) {
            scroller.setHorizontalScrollBarPolicy(
                    JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
            scroller.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        } else {
            scroller.setHorizontalScrollBarPolicy(
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            scroller.setVerticalScrollBarPolicy(
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        }
        // set scroller speed
        scroller.getHorizontalScrollBar().setUnitIncrement(50);
        scroller.getVerticalScrollBar().setUnitIncrement(50);

        JViewport vp = scroller.getViewport();
        vp.setPreferredSize(new Dimension(w, h));
        vp.add(component);
        return scroller;
    } // createScrollPane()
    
    /**
     * Create an image icon from this image and brighter it to disable
     * it (disabled button).
     * @param imgComp Image component to use for creation.
     * @param img Image to transform as icon.
     * @return Image icon "disabled" = brighter than the original version.
     */
    public static ImageIcon getBrighterImage(Component imgComp, ImageIcon img) {
		if (img != null) {
			ImageProducer imgProd = img.getImage().getSource();
            // 150 percent lightens each channel by half, e.g. 100 becomes 150 and 200 is capped at
            // 255.
            ImageFilter imgFilter = new HGBaseBrightImgFilter(150);
			// The image is created by the component that is passed in, which must not be null.
			Image brightImg = imgComp.createImage(
                           new FilteredImageSource(imgProd, imgFilter));
			return new ImageIcon(brightImg);
		}
		
		return null;
	} // getBrighterImage()
    
    /**
     * Filter for proper results of a call to getBrighterImage().
     */
    private static class HGBaseBrightImgFilter extends RGBImageFilter {
    	/** Percent amount from color to use after creating disabled color. */
    	int percent;

		/**
		 * Constructor.
		 * @param percent Amount from color to use after creating disabled color.
		 */
    	public HGBaseBrightImgFilter(int percent) {
			// The result depends only on the color, so an indexed image's palette can be filtered
			// directly.
			canFilterIndexColorModel = true;
			this.percent = percent;
		} // constructor
    	
		@Override
		public int filterRGB(int x, int y, int rgb)
		{
			// isolate red, green and blue from int
			// -------------------------------------------
			int r = (rgb & 0xFF0000) >> 16;
			int g = (rgb & 0x00FF00) >> 8;
			int b = (rgb & 0x0000FF) >> 0;
			
			// scale by percentage, limited to 255
			// -------------------------------------------
			r = Math.min(255, r * percent / 100);
			g = Math.min(255, g * percent / 100);
			b = Math.min(255, b * percent / 100);
			
			// create new int to return (alpha kept)
			// -------------------------------------------
			int newRGB = rgb & 0xFF000000;
			// Uses + instead of |; this is equivalent because the alpha, red, green and blue bit
			// ranges do not overlap.
			newRGB += (r << 16);
			newRGB += (g << 8);
			newRGB += (b << 0);
			
			return newRGB;
		} // filterRGB()
		
	} // HGBaseBrightImgFilter

} // class
