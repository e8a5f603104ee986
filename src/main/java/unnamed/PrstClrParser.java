/*
 * Handles a preset colour element by wrapping it in a ColorValueElement and registering that value
 * in the shared ColorScheme. The key is the local name of the parent element's qualified name. A
 * null parent, or one without a full name, skips the registration.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class PrstClrParser extends NodeFactory {
    /**
     * The element name this factory handles, returned by getFullName.
     */
    private static final QualifiedName PRST_CLR_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "prstClr");


    @Override
    public XmlNode createNode(final XmlPullParser parser, final XmlNode parent) {
        // The value is created and returned even when it is not registered in the scheme.
        ColorValueElement value = new ColorValueElement(parser);
        // When two elements have parents with the same local name, the later putColor call is
        // given the same key.
        if (parent != null && parent.getFullName() != null) {
            ColorScheme.getInstance().putColor(parent.getFullName().getLocalName(), value);
        }
        return value;
    }

    @Override
    public QualifiedName getFullName() {
        return PRST_CLR_NAME;
    }
}
