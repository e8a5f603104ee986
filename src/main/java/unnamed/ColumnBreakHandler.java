/*
 * Element factory for the area3DChartTag element. It always parses the node but returns null
 * unless the parent is an AreaChartSeries, whose own parent ChartBase then gets chart type 4.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ColumnBreakHandler extends ElementFactory {
	final ChartElementRegistry owner;

	ColumnBreakHandler(ChartElementRegistry owner) {
		this.owner = owner;
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode node = new XmlNode(parser);
		// Parsing runs before the parent check, so the element is consumed even when null is
		// returned.
		node.parse(parser);
		if (parent == null || !(parent instanceof AreaChartSeries)) {
			node = null;
		} else {
			ChartBase parentGroup = (ChartBase) parent.getParent();
			parentGroup.setChartType(4);
		}
		return node;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.area3DChartTag;
	}
}
