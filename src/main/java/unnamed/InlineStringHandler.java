/*
 * Creates an InlineString node for the spreadsheet "is" element and parses it from the pull
 * parser. If the container is a SheetCell, the node is also attached to it. The node is returned
 * in every case.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class InlineStringHandler extends NodeFactory
{
    static
    {
        inlineStringName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "is");
    }

    private static final QualifiedName inlineStringName;

    public InlineStringHandler()
    {
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode container)
    {
        InlineString inlineString = new InlineString();
        inlineString.parse(parser);
        if (container != null)
            if (container instanceof SheetCell)
            {
                ((SheetCell) container).setInlineString(inlineString);
            }
        return inlineString;
    }

    @Override
    public QualifiedName getFullName()
    {
        return inlineStringName;
    }
}
