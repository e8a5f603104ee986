/*
 * Handles rFonts elements while a Word document is parsed. It reads the ascii font name in the
 * main WordprocessingML namespace. If that name is present, it is recorded in the document model
 * and set on a parent character-properties node. The handler returns null instead of the node it
 * creates.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.xmlpull.v1.XmlPullParser;

public class RFontsHandler extends NodeFactory
{

    private WordDocumentModel fontCollector;

    public RFontsHandler(WordDocumentModel documentModel)
    {
        // Binds this handler to the rFonts element in the WordprocessingML main namespace.
        m_FullName = QualifiedName.getInstance ("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "rFonts"); //$NON-NLS-1$
        fontCollector = documentModel;
    }

    @Override
    public XmlNode createNode(XmlPullParser xmlPullParser, XmlNode parent)
    {
        XmlNode node = new XmlNode(xmlPullParser);

        String fontName =  xmlPullParser.getAttributeValue("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ascii");

        if (fontName != null)
        {
            if (parent instanceof XCharacterProperties)
            {
                ((XCharacterProperties) parent).setStringFontName(fontName);
                fontCollector.addFontName(fontName);
            }
            fontCollector.addFontName(fontName);
        }

        // Returns null, so the node built above is not attached to the tree.
        return null;
    }
}
