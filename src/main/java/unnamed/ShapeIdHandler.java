/*
 * Creates a ShapeElement from the parser for each cNvPr element in the presentationml namespace,
 * whatever the parent node is.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A drawing object's id and name (cNvPr).
 */
public class ShapeIdHandler extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new ShapeElement(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/presentationml/2006/main", "cNvPr");
    }
}
