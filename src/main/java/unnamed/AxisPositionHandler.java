package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An axis' side: the axis is made here, with the scale read before it, and joins the chart as a horizontal (bottom, top) or vertical (left, right) axis.
 */
class AxisPositionHandler extends NodeFactory {
    final ChartElementRegistry owner;

    AxisPositionHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        AxisElement axis = new AxisElement(parser);
        axis.parse(parser);
        if (!(parent instanceof AreaChartSeries) || !(parent.getParent() instanceof ChartBase)) {
            return null;
        }
        axis.takeScale(parent);
        String side = axis.getAttribute("val");
        ChartBase chart = (ChartBase) parent.getParent();
        if ("b".equals(side) || "t".equals(side)) {
            chart.addHorizontalAxis(axis.getAxis());
        } else {
            chart.addVerticalAxis(axis.getAxis());
        }
        return axis;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.axPosTag;
    }
}
