/*
 * Handles the bodyPr element by wrapping the parser in a new BodyPrNode; the parent is ignored and
 * the superclass factory is not called.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ReferenceParser extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new BodyPrNode(parser);
    }
    @Override
    public QualifiedName getFullName() {
        return DrawingElementNames.bodyPr;
    }
}
