package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the pattern fill of a styles fill element and gives it to that fill.
 */
public class FillsPart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "patternFill");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        PatternFill fill = new PatternFill(parser);
        if (parent instanceof FillFormat) {
            ((FillFormat) parent).setPatternFill(fill);
        }
        return fill;
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
