package hgb.gui;

import hgb.lib.HGBaseLog;
import hgb.lib.HGBaseSettings;
import hgb.lib.HGBaseText;
import hgb.lib.HGBaseTools;

import java.awt.Dimension;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Displays a about dlg with program version data.
 */
public final class HGBaseAboutDlg {
    private HGBaseAboutDlg() {
    }

    /**
     * Shows the about dlg.
     */
    public static void show(HGBaseFrame pane) {
        String htmlMsg = HGBaseSettings.get("infoHtmlMsg");
        if (HGBaseTools.hasContent(htmlMsg)) {
            String htmlPath = HGBaseSettings.get("infoHtmlPath", "");
            // With the default empty infoHtmlPath and a message that resolves to "about.html",
            // this gives "/about.html", which getResource treats as a path from the classpath
            // root.
            showHtml(pane, htmlPath + "/" + HGBaseText.getText(htmlMsg));
        } else {
            showInfo(pane);
        }
    }

    /**
     * Shows the about page as html (user html code).
     */
    protected static void showHtml(HGBaseFrame pane, String url) {
        URL urlPath = pane.getClass().getResource(url);
        try {
            String infoTitle = HGBaseText.getText("help.abouttitle");
            String application = HGBaseSettings.get("appName", "");

            HGBaseHTMLPage html = new HGBaseHTMLPage(urlPath);
            int width = HGBaseSettings.getInt("infoHtmlWidth");
            int height = HGBaseSettings.getInt("infoHtmlHeight");
            // The preferred size is set only when both settings differ from this sentinel; if
            // either matches, the page keeps its own size.
            if (width != -2147483631 && height != -2147483631)
                html.setPreferredSize(new Dimension(width, height));
            JOptionPane.showMessageDialog(pane, html, infoTitle + " " + application, JOptionPane.PLAIN_MESSAGE);
        } catch (Exception e) {
            HGBaseLog.logError("Could not show about page: " + e.getMessage());
        }
    }

    /**
     * Shows a splash screen with infos, copyright etc.
     */
    protected static void showInfo(HGBaseFrame pane) {
        try {
            String httpURL = HGBaseSettings.get("infoUrl");
            // A missing help.aboutinfo text becomes an empty string, so nothing is appended after
            // the table.
            String aboutInfo = HGBaseText.existsText("help.aboutinfo") ? HGBaseText.getText("help.aboutinfo") : "";

            String infoTitle = HGBaseText.getText("help.abouttitle");
            String application = HGBaseSettings.get("appName", "");
            String infoVersion = HGBaseSettings.get("appVersion", "");
            String infoCopy = HGBaseSettings.get("infoCopyright", "");
            ImageIcon imgLogo = HGBaseGuiTools.loadImage(HGBaseSettings.get("infoIcon"));
            // Without a logo, width and height stay 0 and urlPath stays null, and the image cell
            // below is skipped.
            int w = imgLogo != null ? imgLogo.getIconWidth() : 0;
            int h = imgLogo != null ? imgLogo.getIconHeight() : 0;
            String urlPath = imgLogo != null ? pane.getClass().getResource(HGBaseSettings.get("infoIcon")).toString() : null;
            StringBuffer htmlBody = new StringBuffer(512);
            htmlBody.append("<html><div style=\"font-family:Arial,Verdana,System\"><table width=\"100%\"><tr>" +
                    "<td valign=top><b>" + application + " " + infoVersion + "</b><br>" + infoCopy + "<br>");
            // The link is added only when infoUrl is set, and the URL serves as both the href and
            // the visible text.
            if (httpURL != null) {
                httpURL = "<a href=\"" + httpURL + "\">" + httpURL + "</a>";
                htmlBody.append(httpURL);
            }
            htmlBody.append("</td>");
            if (imgLogo != null) {
                htmlBody.append("<td align=right><img src=\"" + urlPath + "\" width=" + w + " height=" + h + "></td>");
            }
            htmlBody.append("</tr></table>" + aboutInfo + "</div></html>");

            HGBaseHTMLPage html = new HGBaseHTMLPage(htmlBody.toString());
            // Routed through HGBaseDialog.showMessageDialog, which resets an HGBaseFrame parent's
            // cursor and applies, then clears, the one-shot resize flag.
            HGBaseDialog.showMessageDialog(pane, html, infoTitle + " " + application, JOptionPane.PLAIN_MESSAGE);
        } catch (Exception e) {
            HGBaseLog.logError("Could not show about page: " + e.getMessage());
        }
    }
}
