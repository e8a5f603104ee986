/*
 * Builds a color element from the parser's current tag, choosing the element class by tag name for
 * sysClr, srgbClr, schemeClr and prstClr.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NodeHandler extends NamedElementHandler {

    public NodeHandler(QualifiedName nodeName) {
        super(nodeName);
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // Any other tag name yields null, so no node is created for it.
        return (parser.getName().equals("sysClr")) ? new LastColorElement(parser) : 
            (parser.getName().equals("srgbClr"))   ? new SrgbColorElement(parser)    : 
            (parser.getName().equals("schemeClr")) ? new SchemeColorElement(parser)        : 
            (parser.getName().equals("prstClr"))   ? new ValueAttributeElement(parser) : null;
    }
}
