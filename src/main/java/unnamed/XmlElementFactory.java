package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handler that creates a ColorDefinition node for each element it is given.
 */
public class XmlElementFactory extends NamedElementHandler {

    public XmlElementFactory(QualifiedName name) {
        super(name);
    }

    /**
     * Create and return a ColorDefinition node named after the parser's current element.
     * @param parser Parser positioned on the element.
     * @param parent Parent of this node.
     * @return ColorDefinition node created for this parser.
     */
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // The parent is not passed on; the node is built only from the parser and the current
        // element name, so the parser must sit on that element.
        String elementTag = parser.getName();
        return new ColorDefinition(parser, elementTag);
    }

}
