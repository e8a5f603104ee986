package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A slide table's structure: tbl, its grid (tblGrid, gridCol), rows (tr), cells (tc) and cell
 * properties (tcPr).
 */
public class NumberingHandler extends NamedElementHandler {
    public NumberingHandler(QualifiedName name) {
        super(name);
    }

    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        String name = parser.getName();
        if (name.equals("tbl")) {
            return new SlideTable(parser);
        } else if (name.equals("tblGrid")) {
            return new ColumnWidthHandler(parser);
        } else if (name.equals("tr")) {
            return new RowElement(parser);
        } else if (name.equals("tc")) {
            return new TableCellElement(parser);
        } else if (name.equals("tcPr")) {
            return new TableCellProperties(parser);
        }
        return new XmlNode(parser);
    }
}
