package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A chart element read as a plain node, whose "val" attribute is handed on to the parent;
 * the subclasses say where the value goes and when the node is dropped.
 */
class ChartValueHandler extends NodeFactory {

    ChartValueHandler(ChartElementRegistry owner, QualifiedName name) {
        setFullName(name);
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode(parser);
        node.parse(parser);
        return apply(parent, node.getAttribute("val")) ? node : null;
    }

    /** Hands the value on; false drops the node. By default the node is kept as read. */
    boolean apply(XmlNode parent, String value) {
        return true;
    }
}
