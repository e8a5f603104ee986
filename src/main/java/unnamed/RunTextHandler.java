package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A run's text (t): a plain node that the reader gives the text as its "text" attribute.
 */
public class RunTextHandler extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new XmlNode(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return DrawingMlTags.t;
    }
}
