package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Creates the node for an rgbColor element. Its rgb attribute is added as a color to the shared
 * ColorPalette, in parse order.
 */
public class RgbColorParser extends NodeFactory {
	private static final QualifiedName fullName;
	static {
		fullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rgbColor");
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode n = super.createNode(parser, parent);

		String rgb = n.getAttribute("rgb");
		ColorValue v = new ColorValue(rgb);
		ColorPalette doc = ColorPalette.getInstance();
		doc.addColor(v);

		return n;
	}

	@Override
	public QualifiedName getFullName() {
		return fullName;
	}
}
