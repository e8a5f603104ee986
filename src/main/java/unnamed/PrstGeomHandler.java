/*
 * Parses each tailEnd element into a node and, when its parent is a ConnectorShape2, passes the
 * node's type attribute to that connector as its tail arrow end.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the tail arrow end of a connector shape.
 */
class PrstGeomHandler extends NodeFactory {
    final SpreadsheetDrawingParser owner;

    PrstGeomHandler(SpreadsheetDrawingParser owner) {
        this.owner = owner;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = new XmlNode();
        node.parse(parser);
        // Any other parent leaves the parsed node unapplied, though it is still returned to the
        // caller.
        if (parent instanceof ConnectorShape2) {
            ((ConnectorShape2) parent).setTailArrowEnd(node.getAttribute("type"));
        }
        return node;
    }

    @Override
    public QualifiedName getFullName() {
        return SpreadsheetDrawingParser.tailEnd;
    }
}
