/*
 * Factory for the spreadsheet chartsheet element that builds no node of its own. Meeting the
 * element only switches on a worksheet parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ChartsheetParser extends ElementFactory {

    private static final QualifiedName FULL_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "chartsheet");

    public ChartsheetParser(SpreadsheetDocument context) {
        super();
    }

    /**
     * Returns null for every parent, and a parent that is not a WorksheetModel is left untouched.
     */
    @Override
    public XmlNode createNode(final XmlPullParser parser, XmlNode parent) {

        if (parent instanceof WorksheetModel){
            WorksheetModel model = (WorksheetModel) parent;

            model.setEnabled(true);
        }

        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return FULL_NAME;
    }
}
