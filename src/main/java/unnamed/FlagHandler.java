/*
 * Node factory for ChartElementRegistry.dLblsTag elements: each one is parsed into a plain
 * XmlNode, with no specialised node type, and returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class FlagHandler extends NodeFactory {
	final ChartElementRegistry owner;

	FlagHandler(final ChartElementRegistry o) {
		owner = o;
	}

	@Override
	public XmlNode createNode(final XmlPullParser node, final XmlNode parent) {
		XmlNode result = new XmlNode(node);
		result.parse(node);
		return result;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.dLblsTag;
	}

}
