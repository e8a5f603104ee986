package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * <p>Description: Factory for creating ParagraphListStyle instances based on
 * numPr elements in WPX XML</p>
 */
public class NumPrFactory extends ElementFactory {

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // Each numPr element becomes a ParagraphListStyle built from the parser; the parent node
        // is not used.
        return new ParagraphListStyle(parser);
    }
    /**
     * Returns the QualifiedName for the "numPr" element
     * 
     * @return QualifiedName
     */
    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numPr");
    }
}
