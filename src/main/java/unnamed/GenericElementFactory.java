/*
 * Creates a ParsedElement for every element under the DrawingMlTags.prstDash name, whatever its
 * parent is.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class GenericElementFactory extends NodeFactory
{
    @Override
    public XmlNode createNode(final XmlPullParser p, final XmlNode parent) {
        return new ParsedElement(p);
    }

    @Override
    public QualifiedName getFullName() {
        return DrawingMlTags.prstDash;
    }
}
