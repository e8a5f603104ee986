package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An axis' fixed minimum.
 */
class AxisMinHandler extends NodeFactory {
    final ChartElementRegistry owner;

    AxisMinHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        // Axes are read in order: the value waits on the plot area for the axis it belongs to.
        if (!(parent instanceof AreaChartSeries)) {
            return null;
        }
        parent.setAttribute("min", node.getAttribute("val"));
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.minTag;
    }
}
