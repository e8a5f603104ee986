/*
 * Factory for the sz element in the SpreadsheetML main namespace; creating a node parses its val
 * attribute as a double and stores it as the size of the parent font properties.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FontSizeElement extends ElementFactory {
	private static final QualifiedName FONT_SIZE_NAME;

	@Override
	public XmlNode createNode(XmlPullParser atts, XmlNode parentNode) {
		Object result = super.createNode(atts, parentNode);
		// With no parent, nothing is set; the parent must be MutableFontProperties.
		if (parentNode != null) {
			// For example val "11" gives 11.0; a non-numeric value makes parseDouble throw
			// NumberFormatException.
			double value = Double.parseDouble(((XmlNode) result).getAttribute("val"));
			((MutableFontProperties) parentNode).setSize(value);
		}
		return null;
	}

	@Override
	public QualifiedName getFullName() {
		return FONT_SIZE_NAME;
	}

	static {
		FONT_SIZE_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sz");
	}
}
