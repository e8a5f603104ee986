/*
 * Keeps a sheet's column-info records in a list, read in one run from a record stream and written
 * back in list order. setColumnWidth finds the record covering a column and either inserts a new
 * one-column record at its sorted place or splits a wider range so only that column's width
 * changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.ColumnInfoRecord;

/**
 * The COLINFO records of a worksheet: width and default format of column ranges.
 */
public final class ColumnInfoBlock extends SerializableRecord {

    private final List records = new ArrayList();

    public ColumnInfoBlock() {
    }

    public ColumnInfoBlock(RecordReader rs) {
        // Takes records only while the next one is a ColumnInfoRecord, so the block ends at the
        // first record of any other class.
        while (rs.peekNextClass() == ColumnInfoRecord.class) {
            records.add(rs.nextRecord());
        }
    }

    /** The record whose range holds the column, or null. */
    public ColumnInfoRecord findColumnInfo(int columnIndex) {
        // Linear scan; if ranges overlap, the earliest record in the list wins.
        for (int i = 0; i < records.size(); i++) {
            ColumnInfoRecord ci = (ColumnInfoRecord) records.get(i);
            if (ci.containsColumn(columnIndex)) {
                return ci;
            }
        }
        return null;
    }

    /** Sets one column's width, splitting a range record that holds it. */
    public void setColumnWidth(int column, int width) {
        ColumnInfoRecord ci = findColumnInfo(column);
        if (ci == null) {
            ci = new ColumnInfoRecord();
            ci.setFirstColumn(column);
            ci.setLastColumn(column);
            ci.setXFIndex(15);
            int pos = 0;
            // Inserts before the first record whose first column is not below the new column,
            // which keeps the list ordered by first column if it already was.
            while (pos < records.size() && ((ColumnInfoRecord) records.get(pos)).getFirstColumn() < column) {
                pos++;
            }
            records.add(pos, ci);
        } else if (ci.getFirstColumn() != column || ci.getLastColumn() != column) {
            // Example: range 3..8 set at column 5 becomes 3..4, 5..5 and 6..8. Each add at pos
            // pushes earlier adds right, so adding right part, middle, then left part leaves them
            // in column order.
            int pos = records.indexOf(ci);
            int first = ci.getFirstColumn();
            int last = ci.getLastColumn();
            ColumnInfoRecord mid = copy(ci, column, column);
            records.remove(pos);
            if (last > column) {
                records.add(pos, copy(ci, column + 1, last));
            }
            records.add(pos, mid);
            if (first < column) {
                records.add(pos, copy(ci, first, column - 1));
            }
            // Pointing ci at the one-column copy means only that column's width changes, while
            // both side parts keep the old width.
            ci = mid;
        }
        ci.setColumnWidth(width);
    }

    private static ColumnInfoRecord copy(ColumnInfoRecord src, int first, int last) {
        ColumnInfoRecord r = new ColumnInfoRecord();
        // Copies keep the options, format index and width, so split parts look as the original
        // range did.
        r.setOptions(src.getOptions());
        r.setXFIndex(src.getXFIndex());
        r.setColumnWidth(src.getColumnWidth());
        r.setFirstColumn(first);
        r.setLastColumn(last);
        return r;
    }

    @Override
    public void serializeFields(RecordHandler rv) {
        for (int i = 0; i < records.size(); i++) {
            rv.handleRecord((ColumnInfoRecord) records.get(i));
        }
    }
}
