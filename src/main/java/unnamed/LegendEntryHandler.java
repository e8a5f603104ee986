package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A legend entry's own formatting; read and kept as a plain node.
 */
class LegendEntryHandler extends NodeFactory {
    final ChartElementRegistry owner;

    LegendEntryHandler(ChartElementRegistry owner) {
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
        return ChartElementRegistry.legendEntryTag;
    }
}
