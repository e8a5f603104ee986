package unnamed;

import java.util.List;

import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordBase;

/**
 * Record kinds of a worksheet stream.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /** Row and cell value records, and the records that belong with them. */
    public static boolean isRowRecord(short sid) {
        switch (sid) {
            case 0x0208: // ROW
            case 0x0201: // BLANK
            case 0x0205: // BOOLERR
            case 0x0006: // FORMULA
            case 0x0204: // LABEL
            case 0x00FD: // LABELSST
            case 0x00BE: // MULBLANK
            case 0x00BD: // MULRK
            case 0x0203: // NUMBER
            case 0x027E: // RK
            case 0x0207: // STRING
            case 0x0236: // TABLE
            case 0x0221: // ARRAY
            case 0x04BC: // SHAREDFMLA
                return true;
            default:
                return false;
        }
    }

    /** Records that come after the row block and so end it. */
    public static boolean endsRowBlock(short sid) {
        switch (sid) {
            case 0x00EC: // DRAWING
            case 0x00ED: // DRAWINGSELECTION
            case 0x005D: // OBJ
            case 0x01B6: // TXO
            case 0x0080: // GUTS
            case 0x003D: // WINDOW1
            case 0x023E: // WINDOW2
            case 0x01B2: // DVAL
            case 0x000A: // EOF
                return true;
            default:
                return PageSetupRecords.isPageSetupRecordType(sid);
        }
    }

    /** Puts the merged cell regions before the sheet's closing EOF record. */
    public static void appendMergedRegions(List records, RecordBase mergedRegions) {
        int pos = records.size();
        if (pos > 0 && ((RecordBase) records.get(pos - 1)) instanceof Record
                && ((Record) records.get(pos - 1)).getSid() == EOFRecord.sid) {
            pos--;
        }
        records.add(pos, mergedRegions);
    }
}
