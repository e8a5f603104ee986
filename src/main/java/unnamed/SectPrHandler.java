/*
 * Handles a section properties element. The section held by the context parses it, a fresh section
 * replaces it for later content, and a paragraph-properties parent is told to save its section
 * description. The parsed section is the node returned, and the factory is registered under the
 * main wordprocessing namespace with the local name sectPr.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class SectPrHandler extends NodeFactory  {
    
    private PropertyBag document;
    private ParserContext sectionHolder;

    public SectPrHandler(PropertyBag document, ParserContext sectionHolder) {
        this.document = document;
        this.sectionHolder = sectionHolder;
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        SectionPropertiesElement section = sectionHolder.getStyles();
        section.parse(parser);
        // Start a fresh section for the content that follows.
        sectionHolder.setStyles(new SectionPropertiesElement(document, sectionHolder.getDocument()));
        if (parent instanceof XParagraphProperties) {
            ((XParagraphProperties) parent).forceSaveSectionDescription();
        }

        return section;
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "sectPr");
    }

}
