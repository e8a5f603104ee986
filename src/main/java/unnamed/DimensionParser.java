/*
 * Turns a worksheet dimension element into a SheetDimension attached to its parent worksheet
 * model. The element's "ref" text is split with CellRefUtils into two parts stored as the left-top
 * and right-bottom values. A parent of any other type is only logged and nothing is attached. The
 * method returns null in every branch, so the element itself is not kept as a node.
 */
package unnamed;

import com.qo.logger.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Dimension parser
 */
public class DimensionParser extends NodeFactory {
    /**
     * The name under which this factory handles elements; it is returned by getFullName.
     */
    private static final QualifiedName DIMENSION_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "dimension");

    @Override
    public XmlNode createNode(final XmlPullParser parser, final XmlNode parent) {
        // For a non-WorksheetModel parent the method logs and returns null without reading the
        // element.
        if (!(parent instanceof WorksheetModel)) {
            Log.error("Parent object must be instance of XPOISheet!");
        } else {
            XmlNode node = super.createNode(parser, parent);

            // A null node or a missing "ref" attribute throws a RuntimeException, so a dimension
            // element without "ref" stops parsing.
            if (node != null && node.hasAttribute("ref")) {
                SheetDimension dm = new SheetDimension(parser);
                String dim = node.getAttribute("ref");
                // The left-top value is whatever CellRefUtils.getSheetName returns for the ref
                // string, and the right-bottom value is what getCellPart returns.
                dm.setLeftTopValue(CellRefUtils.getSheetName(dim));
                dm.setRightBottomValue(CellRefUtils.getCellPart(dim));
                ((WorksheetModel) parent).setSheetDimension(dm);
            } else {
                throw new RuntimeException("refis required for dimension according to 2007 specification!");
            }
        }
        // Always null; the result is kept only through setSheetDimension on the parent.
        return null;
    }

    @Override
    public QualifiedName getFullName() {
        return DIMENSION_NAME;
    }
}
