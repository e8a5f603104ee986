package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Whether the title or legend overlaps the plot; read and kept as a plain node.
 */
class OverlayHandler extends NodeFactory {
    final ChartElementRegistry owner;

    OverlayHandler(ChartElementRegistry owner) {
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
        return ChartElementRegistry.overlayTag;
    }
}
