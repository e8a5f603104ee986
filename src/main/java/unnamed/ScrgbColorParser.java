/*
 * Factory for DrawingML scrgbClr elements: it builds a ScrgbColorElement from the parser and, when
 * the parent has a name, registers it in the shared ColorRegistry under the parent's local name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ScrgbColorParser extends ElementFactory {
    private static final QualifiedName SCRGB_TAG_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "scrgbClr");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode elem = new ScrgbColorElement(parser);
        // Without a parent or a parent name the element is returned unregistered.
        if (parent != null && parent.getFullName() != null) {
            ColorRegistry.getInstance().register(parent.getFullName().getLocalName(), (ScrgbColorElement) elem);
        }
        return elem;
    }

    @Override
    public QualifiedName getFullName() {
        return SCRGB_TAG_NAME;
    }
}
