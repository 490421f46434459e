package hgb.gui;

import hgb.lib.internal.BrowserLauncher;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Displays HTML text: for a URL or an static value.
 * <ul>
 * <li>Clicked links are copied to the clipboard and opened in a browser
 * <li>Showing a document in a Web Start application
 * (showDocument())
 * </ul>
 */
public class HGBaseHTMLPage extends JEditorPane {

    /** Latest version ID. */
    private static final long serialVersionUID = 424781074L;

    /**
     * Create page from URL.
     * @param url URL to create page.
     * @throws IOException URL could not be read.
     */
    public HGBaseHTMLPage(URL url) throws IOException {
        super(url);
        init();
    } // constructor()
    
    /**
     * Create static page for HTML text.
     * @param htmlText HTML text to display.
     */
    public HGBaseHTMLPage(String htmlText) {
        super("text/html", htmlText);
        init();
    } // constructor()
    
    private void init() {
        // An activated link is both copied to the system clipboard and opened in the default
        // browser; a link with no URL (relative, with no base) is passed over.
        addHyperlinkListener(new HyperlinkListener() {

            @Override
            public void hyperlinkUpdate(HyperlinkEvent ev) {
                if (ev.getEventType() == 
                        HyperlinkEvent.EventType.ACTIVATED && ev.getURL() != null) {
                	// copy to clipboard
                    Clipboard cb = Toolkit.getDefaultToolkit().
                            getSystemClipboard();
                    cb.setContents(
                            new StringSelection(ev.getURL().toString()),
                            new ClipboardOwner() {
                        @Override
                        public void lostOwnership(Clipboard clipboard,
                                Transferable contents) {
                            // nothing to do
                        }
                    });

                    // open the default browser for clicked link
                    // (with a help library)
                	BrowserLauncher.openURL(ev.getURL().toString());
                }
            } // hyperlinkUpdate()

        } // HyperlinkListener()
                );
        setEditable(false);
        // Read-only and transparent, so the page blends with the background of its container.
        setOpaque(false);
    } // init()
    
    /**
     * Shows a document by the JNLP BasicService (Java Web Start),
     * looked up by reflection.
     * @param url URL of the website to open.
     * @return If the URL was opened successfully; false if the
     * service is not available.
     */
    public static boolean showDocument(URL url) {
        try {
          // Looked up by reflection, so the class runs without the JNLP API. Any failure,
          // including missing classes, returns false.
          Class serviceManagerClass = Class.forName(
        		  "javax.jnlp.ServiceManager");
          Method lookupMethod = serviceManagerClass.getMethod(
        		  "lookup", String.class);
          Object basicServiceObject = lookupMethod.invoke(
        		  null, "javax.jnlp.BasicService");
          Class basicServiceClass = Class.forName(
        		  "javax.jnlp.BasicService");
          Method method = basicServiceClass.getMethod(
        		  "showDocument", URL.class);
          Boolean resultBoolean = (Boolean)method.invoke(
        		  basicServiceObject, url);
          // Auto-unboxing: a null result from the service would throw here, and that exception is
          // caught as false.
          return resultBoolean;
        } catch (Exception ex) {
          return false;
        }
      }    

} // class
