package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A line chart group.
 */
class ChartGroupHandler extends NodeFactory {
    final ChartElementRegistry owner;

    ChartGroupHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        // Kept only in a plot area, whose chart gets chart type 1.
        if (!(parent instanceof AreaChartSeries)) {
            return null;
        }
        ((ChartBase) parent.getParent()).setChartType(1);
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.lineChartTag;
    }
}
