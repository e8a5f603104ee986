/*
 * Writes a worksheet as SpreadsheetML text straight to a stream, with no XML serializer.
 * writeSheet emits, in order, an optional cols block, sheetData with rows sorted by
 * ElementHeightComparator and each row's cells sorted by ItemComparator and written by the shared
 * CellXmlWriter, then an optional mergeCells block. marshall is the generic entry: it casts its
 * argument and turns XmlPullParserException into IOException. The stream is closed once writing
 * ends, so callers must not use it afterwards.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Writes a worksheet part: column widths, the rows and their cells in row order, and the merged
 * cell ranges.
 */
public class SheetWriter extends WriterBase {

    private final CellXmlWriter cellWriter = new CellXmlWriter();

    public SheetWriter(SpreadsheetDocument document) {
        super(document);
    }

    /**
     * Each fragment is encoded as UTF-8 on its own and written exactly as given.
     */
    private static void write(OutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    public void writeSheet(WorksheetModel sheet, OutputStream out) throws IOException, XmlPullParserException {
        try {
            write(out, "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
            write(out, "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" "
                    + "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">");
            // A null list and an empty list both leave the cols element out.
            List ranges = sheet.getColumnRanges();
            if (ranges != null && !ranges.isEmpty()) {
                write(out, "<cols>");
                for (Iterator it = ranges.iterator(); it.hasNext();) {
                    ColumnRange range = (ColumnRange) it.next();
                    // Every column range gets customWidth="1"; the style attribute appears only
                    // when the range has one.
                    write(out, "<col min=\"" + range.getStartCol() + "\" max=\"" + range.getEndCol() + "\" width=\""
                            + range.getColRangeWidth() + "\" customWidth=\"1\""
                            + (range.hasStyleID() ? " style=\"" + range.getStyleID() + "\"" : "") + "/>");
                }
                write(out, "</cols>");
            }
            write(out, "<sheetData>");
            // Rows are sorted in a copy, so the order of the sheet's own list does not change.
            List rows = new ArrayList(sheet.getRegisteredRows());
            Collections.sort(rows, new ElementHeightComparator(this));
            for (Iterator it = rows.iterator(); it.hasNext();) {
                WorksheetRow row = (WorksheetRow) it.next();
                write(out, "<row r=\"" + row.getRowIndex() + "\">");
                List cellList = new ArrayList(row.getCells());
                Collections.sort(cellList, new ItemComparator(this));
                for (Iterator cells = cellList.iterator(); cells.hasNext();) {
                    cellWriter.writeCell((SheetCell) cells.next(), out);
                }
                write(out, "</row>");
            }
            write(out, "</sheetData>");
            List merged = sheet.getMergedRegions();
            if (merged != null && !merged.isEmpty()) {
                // The count attribute is the list size, and each region's toString becomes its
                // ref.
                write(out, "<mergeCells count=\"" + merged.size() + "\">");
                for (Iterator it = merged.iterator(); it.hasNext();) {
                    write(out, "<mergeCell ref=\"" + it.next() + "\"/>");
                }
                write(out, "</mergeCells>");
            }
            write(out, "</worksheet>");
        } finally {
            // Because this runs in finally, the stream is closed even when writing throws.
            out.close();
        }
    }

    @Override
    public void marshall(Object sheet, OutputStream out) throws IOException {
        try {
            writeSheet((WorksheetModel) sheet, out);
        } catch (XmlPullParserException e) {
            // Only the exception's text is kept; its cause is not attached.
            throw new IOException(e.toString());
        }
    }
}
