/*
 * Handles the SpreadsheetML `workbookView` element. It reads the element's `activeTab` attribute
 * and applies it as the workbook's active sheet index.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class WorkbookViewHandler extends NodeFactory
{

    /**
     * This is the workbook that receives the active sheet index. It is marked transient, so it is
     * not serialized.
     */
    private transient SpreadsheetDocument workbook;
    private static final QualifiedName FULL_NAME = QualifiedName.getInstance( "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "workbookView" );

    public WorkbookViewHandler( SpreadsheetDocument workbook )
    {
        this.workbook = workbook;
    }

    @Override
    public XmlNode createNode( XmlPullParser parser, XmlNode node )
    {
        XmlNode elem = super.createNode( parser, node );
        // If activeTab is missing the active sheet is 0. A non-numeric value throws
        // NumberFormatException.
        String activeTab = elem.getAttribute( "activeTab" );
        int i = 0;
        if ( activeTab != null )
        {
            i = Integer.parseInt( activeTab );
        }
        workbook.setActiveSheetIndex( i );
        // Returns null once the index has been applied, so this element yields no node.
        return null;
    }

    @Override
    public QualifiedName getFullName()
    {
        return FULL_NAME;
    }
}
