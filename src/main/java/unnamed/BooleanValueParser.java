/*
 * Reads a spreadsheetml "i" element and sets the italic flag on its parent font properties from
 * the element's val attribute. No node is kept, because createNode returns null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class BooleanValueParser extends NodeFactory {

	private static final QualifiedName SPREADSHEET_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "i");

	/**
	 * A null value counts as true, so a missing val yields italic; any string other than "true",
	 * "on" or "1" is false.
	 */
	protected static boolean parseBool(String bool) {
		return bool == null || bool.equals("true") || bool.equals("on") || bool.equals("1");
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode node) {
		XmlNode result = super.createNode(parser, node);
		// The parent must be a MutableFontProperties. This method always returns null.
		if (node != null) {
			String val = result.getAttribute("val");
			boolean italic = parseBool(val);
			((MutableFontProperties) node).setItalic(italic);
		}
		return null;
	}

	@Override
	public QualifiedName getFullName() {
		return SPREADSHEET_NAME;
	}
}
