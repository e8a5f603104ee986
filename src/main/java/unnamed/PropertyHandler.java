/*
 * Node factory for ChartElementRegistry.markerTag elements, parsing each one into a plain XmlNode;
 * ValueHandler checks for this tag on its parent before setting the series marker.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class PropertyHandler extends NodeFactory {
	final ChartElementRegistry owner;

	PropertyHandler(final ChartElementRegistry o) {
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
		return ChartElementRegistry.markerTag;
	}

}
