package hgb.lib.xml;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads XML files and the parts of their nodes.
 */
public final class HGBaseXMLTools {

	private HGBaseXMLTools() {
	}

	/**
	 * Reads an XML file: a class-path resource such as "/xml/settings.xml" or, when there is no
	 * such resource, a file on disk.
	 * @return The root element, or null if the file is missing or no valid XML.
	 */
	public static Element readXML(String name) {
		if (name == null) {
			return null;
		}
		try {
			// Class-path resources come first, so a resource shadows a disk file of the same name;
			// a name without a leading slash is looked up next to this class.
			URL url = HGBaseXMLTools.class.getResource(name);
			InputStream in = url != null ? url.openStream() : new FileInputStream(name);
			try {
				return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			} finally {
				// Closed even when parsing throws.
				in.close();
			}
		} catch (Exception e) {
			// Missing and malformed files both give null; callers cannot tell them apart.
			return null;
		}
	}

	/**
	 * @return The value of the attribute, or null if the node has no such attribute.
	 */
	public static String getAttributeValue(Node node, String attribute) {
		// The hasAttribute() check is needed since DOM's getAttribute() gives "" for a missing
		// attribute; nodes that are not elements give null.
		if (node instanceof Element && ((Element) node).hasAttribute(attribute)) {
			return ((Element) node).getAttribute(attribute);
		}
		return null;
	}

	/**
	 * @return The text inside the node.
	 */
	public static String getNodeValue(Node node) {
		// DOM gives the text of all descendants joined, not only the node's own text.
		return node.getTextContent();
	}
}
