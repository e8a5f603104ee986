/*
 * Builds a SheetCell for each spreadsheet cell element ("c" in the spreadsheetml main namespace)
 * met during pull parsing. Each new cell is linked to the SpreadsheetDocument given at
 * construction before it is returned to the parser.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class CellParserFactory extends NodeFactory
{
    private static final QualifiedName cellName = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "c");

    private transient SpreadsheetDocument sheet;

    /**
     * Constructor
     */
    public CellParserFactory(SpreadsheetDocument sheet)
    {
        this.sheet = sheet;
    }

    @Override
    public XmlNode createNode(final XmlPullParser parser, XmlNode root)
    {
        XmlNode n = new SheetCell(parser);

        SheetCell parsedCell = (SheetCell)n;
        parsedCell.setWorkbook(sheet);
        return n;
    }

    @Override
    public QualifiedName getFullName()
    {
        return cellName;
    }
}
