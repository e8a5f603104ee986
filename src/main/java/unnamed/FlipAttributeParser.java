/*
 * Builds a node for the xfrm element and copies its flip attributes onto a ConnectorShape2 parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class FlipAttributeParser extends ElementFactory {

	final SpreadsheetDrawingParser owner;

	FlipAttributeParser(final SpreadsheetDrawingParser owner) {
		this.owner = owner;
	}

	@Override
	public XmlNode createNode(final XmlPullParser parser, XmlNode parent) {
		XmlNode node = new XmlNode();
		node.parse(parser);
		if (parent != null) {
			// A flag is true only when its attribute is exactly "1"; absent or any other value
			// clears it, and other parents are untouched.
			if (parent instanceof ConnectorShape2) {
				((ConnectorShape2) parent).setFlipH("1".equals(node.getAttribute("flipH")));
				((ConnectorShape2) parent).setFlipV("1".equals(node.getAttribute("flipV")));
			}
		}
		return node;
	}

	@Override
	public QualifiedName getFullName() {
		return SpreadsheetDrawingParser.xfrm;
	}

}
