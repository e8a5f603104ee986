package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The plot area: its layout, fill and line, and the chart groups in it.
 */
class PlotAreaHandler extends NodeFactory {
    final ChartElementRegistry owner;

    PlotAreaHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        AreaChartSeries plotArea = new AreaChartSeries(parser);
        plotArea.parse(parser);
        if (parent instanceof ChartBase) {
            ((ChartBase) parent).setPlotArea(plotArea);
        }
        return plotArea;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.plotAreaTag;
    }
}
