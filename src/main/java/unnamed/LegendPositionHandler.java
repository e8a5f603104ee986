package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The legend's side; read and kept as a plain node, the legend is drawn right of the plot.
 */
class LegendPositionHandler extends NodeFactory {
    final ChartElementRegistry owner;

    LegendPositionHandler(ChartElementRegistry owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return ChartElementRegistry.legendPosTag;
    }
}
