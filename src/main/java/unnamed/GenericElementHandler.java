package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handler for elements that aren't already handled by the default handler.
 */
public class GenericElementHandler extends NodeFactory
{
    /**
     * Creates a new node handling the element.
     *
     * @param  parser    the XML parser that may read from the current element
     * @param  parent    the parent node to which a node has to be added; may
     *                   be <code>null</code> if any arbitrary node will do
     *
     * @return  a node representing the current element
     */
    @Override
    public XmlNode createNode( XmlPullParser parser, XmlNode parent )
    {
        return new NamespaceRoundtripElement( parser );
    }
}
