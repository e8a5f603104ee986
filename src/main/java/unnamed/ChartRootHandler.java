package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A pie chart group.
 */
class ChartRootHandler extends NodeFactory {
    final ChartElementRegistry owner;

    ChartRootHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        // Kept only in a plot area, whose chart gets chart type 2.
        if (!(parent instanceof AreaChartSeries)) {
            return null;
        }
        ((ChartBase) parent.getParent()).setChartType(2);
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.pieChartTag;
    }
}
