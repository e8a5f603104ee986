package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The gap between bar clusters, in percent of a bar's width.
 */
class GapWidthHandler extends NodeFactory {
    final ChartElementRegistry owner;

    GapWidthHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        // A chart group's option: the group sits in the plot area, under the chart.
        if (parent == null || !(parent.getParent() instanceof AreaChartSeries)) {
            return null;
        }
        try {
            ((ChartBase) parent.getParent().getParent()).setGapWidth(Integer.parseInt(node.getAttribute("val")));
        } catch (NumberFormatException e) {
            // an unreadable value keeps the default
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.gapWidthTag;
    }
}
