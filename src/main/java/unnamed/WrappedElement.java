package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Simple wrapper node that keeps a reference to its parent node.
 */
public class WrappedElement extends XmlNode
{
    public WrappedElement(XmlPullParser parser, XmlNode parent)
    {
        super(parser);
        // The parent is stored exactly as given.
        this.parent = parent;
    }
}
