/*
 * Node factory for the WordprocessingML `rPr` element. It builds an `XCharacterProperties` from
 * the parser and ignores the passed node.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

public class CharacterPropertiesHandler extends NodeFactory
{

    @Override
    public XmlNode createNode( XmlPullParser parser, XmlNode node )
    {
        return new XCharacterProperties( parser );
    }

    @Override
    public QualifiedName getFullName()
    {
        // This namespace and local name are the element this factory is matched against.
        return QualifiedName.getInstance( "http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rPr" );
    }
}
