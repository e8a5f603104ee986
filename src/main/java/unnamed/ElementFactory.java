package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of the handlers that build a node for one element name: the name comes from the
 * subclass, and the default node keeps the tag's name and attributes.
 */
public class ElementFactory extends NodeFactory {

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new XmlElement(parser);
    }
}
