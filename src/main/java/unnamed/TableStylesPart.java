/*
 * Registers under the SpreadsheetML top name and turns each such element into a border node tied
 * to its parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the top side of a styles border element.
 */
public class TableStylesPart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "top");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // The parent must be a TableCellBorders, or the cast throws ClassCastException.
        return new TopBorderElement(parser, (TableCellBorders) parent);
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
