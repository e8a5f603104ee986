package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The number of points of a series' categories or values; it sets the series' category count.
 */
class PointCountHandler extends NodeFactory {
    final ChartElementRegistry owner;

    PointCountHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        if (parent != null && parent.getParent() instanceof ChartSeries2) {
            ((ChartSeries2) parent.getParent()).setNumValues(node.getAttribute("val"));
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.ptCountTag;
    }
}
