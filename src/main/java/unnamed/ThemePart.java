package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds a cell format (xf) and adds it to the cell format table when it belongs to it.
 */
public class ThemePart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "xf");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        CellXf xf = new CellXf(parser);
        // Only the formats of the cellXfs table are cell formats; cell style formats are read
        // but not kept.
        if (parent != null && parent.getFullName() != null
                && parent.getFullName().getLocalName().equals("cellXfs")) {
            ItemRegistry.getInstance().addItem(xf);
        }
        return xf;
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
