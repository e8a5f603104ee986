/*
 * Creates a plain DefaultElement from the parser for the element named PresentationQNames.SLD,
 * with no attribute handling of its own.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SimpleTagHandler extends NodeFactory
{

    public SimpleTagHandler()
    {
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent)
    {
        return new DefaultElement(parser);
    }

    @Override
    public QualifiedName getFullName()
    {
        return PresentationQNames.SLD;
    }
}
