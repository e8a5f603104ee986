/*
 * Produces the node for a spreadsheet styles "bottom" element, matched by its namespace-qualified
 * name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the bottom side of a styles border element.
 */
public class RelationsPart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "bottom");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // The parent is cast to TableCellBorders, so any other parent type throws
        // ClassCastException.
        return new BottomBorderElement(parser, (TableCellBorders) parent);
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
