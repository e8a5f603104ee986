/*
 * Creates a node for the area chart tag: the node is always parsed, but it is returned only when
 * the parent is an AreaChartSeries, whose own parent chart is then set to type 4; any other
 * parent, or none, yields null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ChildNodeFactory extends NodeFactory {

	final ChartElementRegistry owner;

	ChildNodeFactory(ChartElementRegistry chartelementregistry) {
		owner = chartelementregistry;
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode node = new XmlNode(parser);
		node.parse(parser);
		if(parent == null || !(parent instanceof AreaChartSeries)) {
			node = null;
		}
		else
		{
			((ChartBase)parent.getParent()).setChartType(4);
		}
		return node;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.areaChartTag;
	}
}
