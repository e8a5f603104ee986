package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an srgbClr colour and registers it in the colour scheme under its parent's slot name.
 */
public class ContainerParser extends NodeFactory {
    private static final QualifiedName SRGB_CLR_NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/drawingml/2006/main", "srgbClr");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        HexColorElement color = new HexColorElement(parser);
        if (parent != null && parent.getFullName() != null) {
            ColorRegistry.getInstance().register(parent.getFullName().getLocalName(), color);
        }
        return color;
    }

    @Override
    public QualifiedName getFullName() {
        return SRGB_CLR_NAME;
    }
}
