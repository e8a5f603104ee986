/*
 * Node factory for ChartElementRegistry.vTag elements: each becomes a NestedElement tied to this
 * factory, is parsed from the parser and is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ShapeHandler extends NodeFactory {
	final ChartElementRegistry owner;

	ShapeHandler(final ChartElementRegistry o) {
		owner = o;
	}

	@Override
	public XmlNode createNode(final XmlPullParser node, final XmlNode parent) {
		XmlNode result = new NestedElement(this, node);
		result.parse(node);
		return result;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.vTag;
	}

}
