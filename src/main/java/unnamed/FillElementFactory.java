package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Used to build fill elements directly based on the tag name.
 */
public class FillElementFactory extends NamedElementHandler
{
    /**
     * Default constructor creates factory for xml data for a DML tag
     * @param fullName the tag name
     */
    public FillElementFactory(QualifiedName fullName)
    {
        super(fullName);
    }
    
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode host)
    {
        // Only the local name is compared, case-sensitively, with no namespace check. buClr also
        // yields a SolidFill, and fillRef and bgRef share one type. Unknown names return null.
        if (parser.getName().equals("solidFill"))
        {
            return new SolidFill(parser);
        }else if (parser.getName().equals("blipFill"))
        {
            return new BlipFillElement(parser);
        }else if (parser.getName().equals("gradFill"))
        {
            return new GradientFill(parser);
        }else if (parser.getName().equals("grpFill"))
        {
            return new IdentityElement(parser);
        }else if (parser.getName().equals("buClr"))
        {
            return new SolidFill(parser);
        }else if (parser.getName().equals("noFill"))
        {
            return new NoFill(parser);
        }
        else if (parser.getName().equals("fillRef"))
        {
            return new IndexedFillReference(parser);
        }else if (parser.getName().equals("bgRef"))
        {
            return new IndexedFillReference(parser);
        }
        return null;
    }

}
