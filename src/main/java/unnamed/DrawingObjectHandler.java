package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the slide's drawing objects: a picture (pic) becomes a PictureElement, a shape (sp) or
 * connector (cxnSp) a plain shape.
 */
public class DrawingObjectHandler extends NamedElementHandler {
    public DrawingObjectHandler(QualifiedName name) {
        super(name);
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        if (parser.getName().equals("pic")) {
            return new PictureElement(parser);
        }
        return new XmlValueList(parser);
    }
}
