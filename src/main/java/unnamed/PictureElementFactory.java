/*
 * Factory for the pic element in the drawingML picture namespace; each element becomes an
 * InlinePicture built from the parser and this handler's styles.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Handles a pic:pic element
 */
public class PictureElementFactory extends ParagraphElementHandler
{
    public PictureElementFactory(final PropertyBag aAttributes, final WordDocumentModel aDocument,
            final ParserContext aContext)
    {
        super(aAttributes, aDocument, aContext);
    }

    @Override
    public XmlNode createNode(XmlPullParser aParser, XmlNode aParent)
    {
        return new InlinePicture(aParser, this.styles);
    }

    @Override
    public QualifiedName getFullName()
    {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/picture", "pic");
    }
}
