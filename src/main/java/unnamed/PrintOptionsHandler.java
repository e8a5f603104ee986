package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a font's strike element (a missing val means on) into its parent font.
 */
public class PrintOptionsHandler extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "strike");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        XmlNode node = super.createNode(parser, parent);
        if (parent != null) {
            ((MutableFontProperties) parent).setStrike(BooleanValueParser.parseBool(node.getAttribute("val")));
        }
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
