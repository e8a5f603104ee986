package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The height of a manual layout.
 */
class LayoutHeightHandler extends NodeFactory {
    final ChartElementRegistry owner;

    LayoutHeightHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        // A manual layout entry, a fraction of the chart area, for the plot area or the legend.
        float value;
        try {
            value = Float.parseFloat(node.getAttribute("val"));
        } catch (RuntimeException e) {
            return null;
        }
        if (parent instanceof PlotArea) {
            ((PlotArea) parent).setHeight(value);
        } else if (parent instanceof AreaChartSeries) {
            ((AreaChartSeries) parent).setHeight(value);
        } else {
            return null;
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.hTag;
    }
}
