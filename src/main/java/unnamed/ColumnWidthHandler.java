/*
 * Collects the w attribute of every gridCol child, in document order, into a growable int array
 * when init runs, then serves the widths by column index.
 */
package unnamed;

import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class ColumnWidthHandler extends RoundtripContainer {
    private int columnWidthLength;
    private int columnWidths[] = new int[4];

    public ColumnWidthHandler(XmlPullParser xpp) {
        super(xpp);
    }

    private void addColumnWidth(int width) {
        // A full array grows by four slots and the old widths are copied over; for example, the
        // fifth width raises capacity from 4 to 8.
        if (columnWidths.length <= columnWidthLength) {
            int oldLength = columnWidthLength;
            int t[] = new int[columnWidthLength + 4];
            System.arraycopy(columnWidths, 0, t, 0, oldLength);
            columnWidths = t;
        }
        columnWidths[columnWidthLength++] = width;
    }

    public int getColumnWidth(int column) {
        // Any column not yet read, including every column before init runs, raises
        // IndexOutOfBoundsException.
        if (column < 0 || column >= columnWidthLength) {
            throw new IndexOutOfBoundsException();
        }
        return columnWidths[column];
    }

    @Override
    public void init() {
        Iterator i = iterator();
        while (i.hasNext()) {
            XmlNode node = (XmlNode) i.next();
            if (node.getFullName().equals(DrawingMlTags.gridCol)) {
                // A non-numeric w makes parseInt throw NumberFormatException, which ends init.
                addColumnWidth(Integer.parseInt(node.getAttribute("w")));
            }
        }

    }

}
