/*
 * Element factory for bar3DChartTag. The node is always parsed, then returned only when its parent
 * is an AreaChartSeries, whose parent ChartBase gets chart type 0; otherwise null is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class SectionBreakHandler extends ElementFactory {
	final ChartElementRegistry owner;

	SectionBreakHandler(ChartElementRegistry owner) {
		this.owner = owner;
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode node = new XmlNode(parser);
		node.parse(parser);
		if (parent == null || !(parent instanceof AreaChartSeries)) {
			node = null;
		} else {
			ChartBase parentGroup = (ChartBase) parent.getParent();
			parentGroup.setChartType(0);
		}
		return node;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.bar3DChartTag;
	}
}
