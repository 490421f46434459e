package hgb.lib.internal;

import hgb.lib.HGBaseTools;
import hgb.lib.xml.ChildNodeIterator;
import hgb.lib.xml.HGBaseXMLTools;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * String values by key, read as int or boolean too, kept in an XML file of the form
 * &lt;root&gt;&lt;item key=".." value=".."/&gt;&lt;/root&gt;.
 */
public class IntBooleanStringMap {

	/**
	 * A LinkedHashMap keeps insertion order, so toFile() writes keys in the order read or first
	 * set.
	 */
	private final Map<String, String> values = new LinkedHashMap<String, String>();

	/**
	 * Replaces all values by those in the file.
	 * @return 0 on success, -1 if the file is missing, unreadable or has another root.
	 */
	public int fromFile(String file, String rootTag, final String itemTag, final String keyAttr, final String valueAttr) {
		// Cleared first, so a failed read leaves the map empty, not holding old values.
		values.clear();
		Element root = HGBaseXMLTools.readXML(file);
		if (root == null || !root.getNodeName().equals(rootTag)) {
			return -1;
		}
		ChildNodeIterator.run(new ChildNodeIterator(root, null) {

			@Override
			public void performNode(Node node, int index, Object obj) {
				String key = HGBaseXMLTools.getAttributeValue(node, keyAttr);
				// Items without the key attribute are skipped; for a repeated key the last value
				// wins.
				if (itemTag.equals(node.getNodeName()) && key != null) {
					String value = HGBaseXMLTools.getAttributeValue(node, valueAttr);
					// A missing value attribute is stored as the empty string, so get() then never
					// gives null.
					values.put(key, value != null ? value : "");
				}
			}
		});
		return 0;
	}

	/**
	 * Writes all values to the file on disk.
	 * @return 0 on success, -1 if the file cannot be written.
	 */
	public int toFile(String file, String rootTag, String itemTag, String keyAttr, String valueAttr) {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(rootTag);
			doc.appendChild(root);
			for (Map.Entry<String, String> entry : values.entrySet()) {
				Element item = doc.createElement(itemTag);
				item.setAttribute(keyAttr, entry.getKey());
				item.setAttribute(valueAttr, entry.getValue());
				root.appendChild(item);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Indenting puts each item on its own line.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(new File(file)));
			return 0;
		} catch (Exception e) {
			return -1;
		}
	}

	public boolean existsKey(String key) {
		return values.containsKey(key);
	}

	public String[] getKeys() {
		return values.keySet().toArray(new String[values.size()]);
	}

	/**
	 * @return The value, or null if the key is missing.
	 */
	public String get(String key) {
		return values.get(key);
	}

	public String get(String key, String defaultValue) {
		String value = values.get(key);
		return value != null ? value : defaultValue;
	}

	/**
	 * @return The value as number, or -2147483631 if the key is missing or no number.
	 */
	public int getInt(String key) {
		return HGBaseTools.toInt(values.get(key));
	}

	public int getInt(String key, int defaultValue) {
		int value = getInt(key);
		// The marker is compared by value, so a stored number equal to it gives the default too.
		return value != -2147483631 ? value : defaultValue;
	}

	/**
	 * @return True for "1" and "true", false otherwise and if the key is missing.
	 */
	public boolean getBoolean(String key) {
		String value = values.get(key);
		// "TRUE" counts as true; "yes" or " 1" do not.
		return "1".equals(value) || "true".equalsIgnoreCase(value);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		// A key that exists but holds "0" or any other text gives false, not the default.
		return existsKey(key) ? getBoolean(key) : defaultValue;
	}

	public void set(String key, String value) {
		values.put(key, value);
	}

	public void set(String key, int value) {
		set(key, String.valueOf(value));
	}

	/**
	 * Stored as "1" or "0", which getBoolean() reads back.
	 */
	public void set(String key, boolean value) {
		set(key, value ? "1" : "0");
	}

	/**
	 * @return True if the key was there.
	 */
	public boolean remove(String key) {
		return values.remove(key) != null;
	}
}
