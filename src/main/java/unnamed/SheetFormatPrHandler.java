/*
 * Copies the defaultRowHeight and optional defaultColWidth attributes of its element onto the
 * parent WorksheetModel and returns null, so XmlDocumentReader adds no child, does not descend and
 * calls no initNode.
 */
package unnamed;

import com.qo.logger.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads the sheetFormatPr element: default row height and default column width.
 */
public class SheetFormatPrHandler extends NodeFactory {
    private static final QualifiedName SHEET_FORMAT_PR_NAME = QualifiedName.getInstance(
            "http://schemas.openxmlformats.org/spreadsheetml/2006/main", "sheetFormatPr" ); //NON-NLS

    @Override
    public XmlNode createNode( XmlPullParser parser, XmlNode aParent ) {
        //row height
        if ( !( aParent instanceof WorksheetModel ) ) {
            // A wrong parent is only logged; nothing is set and no exception is thrown.
            Log.error( "Parent object must be instance of XPOISheet!" ); //NON-NLS
        } else {
            XmlNode xmlNode = super.createNode( parser, aParent );
            String phsString = xmlNode.getAttribute( "defaultRowHeight" );

            // A missing defaultRowHeight throws; a non-numeric one makes Double.parseDouble throw
            // NumberFormatException.
            if ( ( xmlNode != null ) && ( phsString != null ) ) {
                ( ( WorksheetModel ) aParent ).setDefaultRowHeight( Double.parseDouble( phsString ) );
            } else {
                throw new RuntimeException(
                        "defaultRowHeightis required for dimension according to 2007 specification!" );
            }

            //default column width.
            phsString = xmlNode.getAttribute( "defaultColWidth" );

            // defaultColWidth is optional; if it is absent the sheet's column width is left
            // untouched.
            if ( ( xmlNode != null ) && ( phsString != null ) ) {
                ( ( WorksheetModel ) aParent ).setDefaultColWidth( Double.parseDouble( phsString ) );
            }
        }

        //post "initNode" not required.
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return SHEET_FORMAT_PR_NAME;
    }
}
