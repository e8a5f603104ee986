package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ColorHandler extends NodeFactory {

    private static final QualifiedName COLOR_FULL_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "color");

    public ColorHandler() {
    }

    @Override
    public QualifiedName getFullName() {
        return COLOR_FULL_NAME;
    }

    /**
     * Returns the node only for a parent that is not a ColorProvider. A listener parent gets a
     * ColorValue event instead; then, as with no parent, null is returned.
     */
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode result = super.createNode(parser, parent);
        if(parent != null) {
            ColorValue value = new ColorValue(result);
            if(!(parent instanceof ColorProvider))
                return result;
            ((ColorProvider)parent).onEvent(value);
        }
        return null;
    }

}
