/*
 * Node factory for the element named by ChartElementRegistry.fTag: each such element becomes a
 * ParentTextHandler tied to this factory, is parsed from the parser and is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class BodyHandler extends NodeFactory {
	final ChartElementRegistry owner;

	BodyHandler(final ChartElementRegistry o) {
		owner = o;
	}

	@Override
	public XmlNode createNode(final XmlPullParser node, final XmlNode parent) {
		XmlNode result = new ParentTextHandler(this, node);
		result.parse(node);
		return result;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.fTag;
	}

}
