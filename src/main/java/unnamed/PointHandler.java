package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A data point of a series cache; its idx attribute keys the value below it.
 */
class PointHandler extends NodeFactory {
    final ChartElementRegistry owner;

    PointHandler(ChartElementRegistry owner) {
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
        return ChartElementRegistry.ptTag;
    }
}
