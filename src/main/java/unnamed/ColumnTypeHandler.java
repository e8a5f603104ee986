/*
 * Element factory for barDirTag. The node is kept only when its grandparent is an AreaChartSeries,
 * and a val of "col" sets the ChartBase above that to chart type 3.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

class ColumnTypeHandler extends ElementFactory {
	final ChartElementRegistry owner;

	ColumnTypeHandler(ChartElementRegistry owner) {
		this.owner = owner;
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode node = new XmlNode(parser);
		node.parse(parser);
		if (parent == null || !(parent.getParent() instanceof AreaChartSeries)) {
			node = null;
		} else if ("col".equals(node.getAttribute("val"))) {
			ChartBase parentGroup = (ChartBase) parent.getParent()
					.getParent();
			parentGroup.setChartType(3);
		}
		return node;
	}

	@Override
	public QualifiedName getFullName() {
		return ChartElementRegistry.barDirTag;
	}
}
