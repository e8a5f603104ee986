/*
 * Node factory that creates ParagraphProperties nodes for the DrawingML pPr element, whose
 * namespace and local name getFullName returns.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.ParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class ParagraphPropertiesParser extends NodeFactory {

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parentNode) {
        // The parentNode argument is not used.
        return new ParagraphProperties(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "pPr");
    }
}
