package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the cell format table element (cellXfs), whose xf children are the cell formats.
 */
public class StyleSheetPart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "cellXfs");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new XmlNode(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
