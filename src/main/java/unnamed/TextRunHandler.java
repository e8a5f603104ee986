/*
 * Maps the DrawingML rPr element to a CharacterRunProperties node read from the parser; the parent
 * node is not used.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.xmlpull.v1.XmlPullParser;

/**
 * A run's character properties (rPr).
 */
public class TextRunHandler extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new CharacterRunProperties(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "rPr");
    }
}
