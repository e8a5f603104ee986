/*
 * Factory that creates a WordParagraph node for each paragraph element, passing along the document
 * property bag and style model given to its constructor.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ParagraphElementHandler extends ElementFactory {

    private PropertyBag document;

    protected WordDocumentModel styles;

    StylePropertiesHandler numbering;
    
    public ParagraphElementHandler( PropertyBag document, WordDocumentModel styles, StylePropertiesHandler numbering ) {
        this.document = document;
        this.styles = styles;
        this.numbering = numbering;
    }

    @Override
    public XmlNode createNode( XmlPullParser parser, XmlNode node ) {
        return new WordParagraph( parser, document, styles );
    }

    @Override
    public QualifiedName getFullName() {
        // Matches element p in the WordprocessingML main namespace.
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "p");
    }

}
