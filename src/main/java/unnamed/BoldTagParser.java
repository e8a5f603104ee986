/*
 * Handles the spreadsheet bold element: the node is built by the base factory, its val attribute
 * is read as an on/off flag and stored as the parent font's bold setting, and null is returned
 * instead of the node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class BoldTagParser extends NodeFactory {
	private static final QualifiedName boldName = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "b");

	/**
	 * A missing attribute counts as on; otherwise only "true", "on" or "1" give true.
	 */
	protected static boolean parseOnOff(String v) {
		if (v == null)
			return true;
		else
			return v.equals("true") || v.equals("on") || v.equals("1");
	}

	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode node = super.createNode(parser, parent);
		// A non-null parent must be a MutableFontProperties.
		if (parent != null) {
			String attrVal = node.getAttribute("val");
			boolean value = parseOnOff(attrVal);
			((MutableFontProperties) parent).setBold(value);
		}
		return null;
	}

	public QualifiedName getFullName() {
		return boldName;
	}
}
