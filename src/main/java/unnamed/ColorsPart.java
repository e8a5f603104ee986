package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the colors element of the style sheet (indexed and recently used colours).
 */
public class ColorsPart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "colors");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new StyleSheetColors(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
