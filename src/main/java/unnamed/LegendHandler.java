/*
 * Builds a LegendElement from the parser, has it parse its own content, and attaches it to the
 * enclosing chart when the parent is a ChartBase.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The chart's legend.
 */
class LegendHandler extends NodeFactory {
    final ChartElementRegistry owner;

    LegendHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        LegendElement legend = new LegendElement(parser);
        legend.parse(parser);
        // Under any other parent, including null, the legend is still parsed and returned but is
        // not attached to a chart.
        if (parent instanceof ChartBase) {
            ((ChartBase) parent).setLegend(legend);
        }
        return legend;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.legendTag;
    }
}
