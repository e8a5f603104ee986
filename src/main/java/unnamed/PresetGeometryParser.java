package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * XMLNode factory implementation that creates and initializes an XMLNode
 * object using an XML pull parser.
 */
class PresetGeometryParser extends NodeFactory
{

    /**
     * the outer instance object.
     */
    final SpreadsheetDrawingParser owner;

    /**
     * Standard constructor that sets the reference to the outer instance.
     *
     * @param spreadsheetdrawingparser the outer instance
     */
    PresetGeometryParser(SpreadsheetDrawingParser spreadsheetdrawingparser)
    {
        super();
        owner = spreadsheetdrawingparser;
    }

    /**
     * Parses a generic node. Only a ConnectorShape2 parent receives the prst attribute as its
     * shape type; other parents just get the node.
     */
    public XmlNode createNode(XmlPullParser parser, XmlNode parent)
    {
        XmlNode node = new XmlNode();
        node.parse(parser);
        if(parent != null && parent instanceof ConnectorShape2){
            ConnectorShape2 connector = (ConnectorShape2)parent;
            connector.setShapeType(node.getAttribute("prst"));
        }

        return node;
    }

    /**
     * The element name comes from SpreadsheetDrawingParser.prstGeom, not from m_FullName.
     */
    public QualifiedName getFullName()
    {
        return SpreadsheetDrawingParser.prstGeom;
    }
}
