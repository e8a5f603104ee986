/*
 * Creates a TableProperties node from the parser for each tblPr element in the WordprocessingML
 * main namespace.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TablePropertiesFactory extends NodeFactory
{

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode node)
    {
        return new TableProperties(parser);
    }

    @Override
    public QualifiedName getFullName()
    {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "tblPr");
    }

}
