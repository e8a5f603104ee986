package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.hssf.record.CellValueRecordInterface;
import org.apache.poi.hssf.record.DBCellRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.record.UnknownRecord;

/**
 * The row block of a worksheet: ROW records and cell value records, both kept in sheet order.
 */
public final class RowBlock extends SerializableRecord {

    private final TreeMap rows = new TreeMap();
    /** Keyed by row * 0x10000 + column, sign bit flipped so that keys sort by row and then column. */
    private final TreeMap cells = new TreeMap();
    private final List unknownRecords = new ArrayList();

    public RowBlock() {
    }

    /**
     * Reads the row and cell records of a row block. A FORMULA record takes the STRING record
     * that follows it.
     */
    public RowBlock(RecordReader rs, SharedFormulaResolver svm) {
        while (rs.hasNext()) {
            Record rec = rs.nextRecord();
            if (rec instanceof RowRecord) {
                insertRow((RowRecord) rec);
                continue;
            }
            if (rec instanceof DBCellRecord) {
                continue;
            }
            if (rec instanceof UnknownRecord || !(rec instanceof CellValueRecordInterface)) {
                unknownRecords.add(rec);
                continue;
            }
            if (rec instanceof FormulaRecord) {
                StringRecord cached = null;
                if (rs.peekNextClass() == StringRecord.class) {
                    cached = (StringRecord) rs.nextRecord();
                }
                insertCell(new FormulaCell((FormulaRecord) rec, cached, svm));
            } else {
                insertCell((CellValueRecordInterface) rec);
            }
        }
    }

    private static Integer key(int row, int col) {
        return new Integer(((row << 16) | (col & 0xFFFF)) ^ 0x80000000);
    }

    public void insertRow(RowRecord row) {
        rows.put(new Integer(row.getRowNumber()), row);
    }

    public RowRecord getRow(int rowIndex) {
        return (RowRecord) rows.get(new Integer(rowIndex));
    }

    /** The ROW records, lowest row first. */
    public Iterator getIterator() {
        return rows.values().iterator();
    }

    /** The cell value records, by row and then column. */
    public CellValueRecordInterface[] getValueRecords() {
        return (CellValueRecordInterface[]) cells.values().toArray(new CellValueRecordInterface[cells.size()]);
    }

    public void insertCell(CellValueRecordInterface cvRec) {
        cells.put(key(cvRec.getRow(), cvRec.getColumn()), cvRec);
    }

    public FormulaCell createFormula(int row, int col) {
        FormulaRecord fr = new FormulaRecord();
        fr.setRow(row);
        fr.setColumn((short) col);
        return new FormulaCell(fr, null, null);
    }

    /** Rows and their cells in blocks of 32 rows, as the file format lays them out. */
    @Override
    public void serializeFields(RecordHandler rv) {
        List rowList = new ArrayList(rows.values());
        for (int start = 0; start < rowList.size(); start += 32) {
            int end = Math.min(start + 32, rowList.size());
            for (int i = start; i < end; i++) {
                rv.handleRecord((Record) rowList.get(i));
            }
            int firstRow = ((RowRecord) rowList.get(start)).getRowNumber();
            int lastRow = ((RowRecord) rowList.get(end - 1)).getRowNumber();
            Map block = cells.subMap(key(firstRow, 0), true, key(lastRow, 0xFFFF), true);
            for (Iterator it = block.values().iterator(); it.hasNext();) {
                Object cell = it.next();
                if (cell instanceof SerializableRecord) {
                    ((SerializableRecord) cell).serializeFields(rv);
                } else {
                    rv.handleRecord((Record) cell);
                }
            }
        }
        for (int i = 0; i < unknownRecords.size(); i++) {
            rv.handleRecord((Record) unknownRecords.get(i));
        }
    }
}
