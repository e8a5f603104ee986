/*
 * Turns a drawingml clrScheme element into a ColorScheme, copying over the name attribute when the
 * parsed element carries one.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ColorSchemeParser extends NodeFactory {

	private static final QualifiedName clrSchemeName = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/drawingml/2006/main", "clrScheme");

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		ColorScheme scheme = ColorScheme.create();
		// The generic node built by the base factory is read only for its attribute; the scheme is
		// returned in its place.
		XmlNode node = super.createNode(parser, parent);
		String schemeName = node.getAttribute("name");
		if (schemeName != null) {
			scheme.setName(schemeName);
		}
		return scheme;
	}

	@Override
	public QualifiedName getFullName() {
		return clrSchemeName;
	}
}
