/*
 * Reads the val attribute of the element this handler is named for and stores the result as a flag
 * on the DocumentBlock given to the constructor.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handler for the evenAndOddHeaders element.
 */
public class EvenAndOddHeadersHandler extends NodeFactory
{

    private DocumentBlock document;

    public EvenAndOddHeadersHandler(DocumentBlock document)
    {
        this.document = document;
        m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main",
                                               "evenAndOddHeaders");
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent)
    {
        XmlNode node = super.createNode(parser, parent);
        String attribute = node.getAttribute("val");
        // A missing val counts as true. Otherwise, after lower-casing, only "1", "true" and "on"
        // give true, so "TRUE" is true and "0" or "off" is false.
        boolean flag = true;
        if(attribute != null)
        {
            attribute = attribute.toLowerCase();
            flag = "1".equals(attribute) || "true".equals(attribute)
            || "on".equals(attribute);
        }
        document.setEvenAndOddHeaders(flag);
        // Returning null means no node is kept; the only effect is the call on the document.
        return null;
    }
}
