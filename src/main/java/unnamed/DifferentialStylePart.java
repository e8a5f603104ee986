/*
 * A node factory that turns the SpreadsheetML main-namespace element "right" into a
 * RightBorderElement.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Builds the right side of a styles border element.
 */
public class DifferentialStylePart extends NodeFactory {
    private static final QualifiedName NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "right");

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        // The parent must be a TableCellBorders; any other node makes this cast throw.
        return new RightBorderElement(parser, (TableCellBorders) parent);
    }

    @Override
    public QualifiedName getFullName() {
        return NAME;
    }
}
