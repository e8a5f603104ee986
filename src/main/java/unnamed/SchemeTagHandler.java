package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SchemeTagHandler extends NodeFactory
{

    private final static QualifiedName schemeName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main",
                                                                              "scheme");

    public SchemeTagHandler()
    {
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent)
    {
        // A parent that is not MutableFontProperties throws ClassCastException. No node is kept; only
        // the scheme is copied.
        XmlNode node = super.createNode(parser, parent);
        String scheme = node.getAttribute("val");
        ((MutableFontProperties)parent).setScheme(scheme);
        return null;
    }

    @Override
    public QualifiedName getFullName()
    {
        return schemeName;
    }

}
