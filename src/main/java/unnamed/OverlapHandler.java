package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * How far bars of one category overlap, in percent of a bar's width.
 */
class OverlapHandler extends NodeFactory {
    final ChartElementRegistry owner;

    OverlapHandler(ChartElementRegistry owner) {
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
            ((ChartBase) parent.getParent().getParent()).setOverlap(Integer.parseInt(node.getAttribute("val")));
        } catch (NumberFormatException e) {
            // an unreadable value keeps the default
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.overlapTag;
    }
}
