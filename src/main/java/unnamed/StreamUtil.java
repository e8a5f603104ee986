/*
 * Classifies worksheet record ids and helps place records within a sheet's record list. The two
 * sid checks split a stream into records that belong to the row block and records that close it,
 * and appendMergedRegions inserts the merged-regions record ahead of a closing EOF. All methods
 * are static and share no state.
 */
package unnamed;

import java.util.List;

import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.DVALRecord;
import org.apache.poi.hssf.record.DrawingRecord;
import org.apache.poi.hssf.record.DrawingSelectionRecord;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.GutsRecord;
import org.apache.poi.hssf.record.LabelRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.MulBlankRecord;
import org.apache.poi.hssf.record.MulRKRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.ObjRecord;
import org.apache.poi.hssf.record.RKRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.SharedFormulaRecord;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.record.TableRecord;
import org.apache.poi.hssf.record.TextObjectRecord;
import org.apache.poi.hssf.record.WindowOneRecord;
import org.apache.poi.hssf.record.WindowTwoRecord;

/**
 * Record kinds of a worksheet stream.
 */
public final class StreamUtil {

    private StreamUtil() {
    }

    public static boolean isEmpty(List list) {
        // A null list counts as empty, so callers need no separate null check.
        return list == null || list.isEmpty();
    }

    /** Row and cell value records, and the records that belong with them. */
    public static boolean isRowRecord(short sid) {
        // The listed cases fall through to one return true, and any other sid returns false.
        switch (sid) {
            case RowRecord.sid:
            case BlankRecord.sid:
            case BoolErrRecord.sid:
            case FormulaRecord.sid:
            case LabelRecord.sid:
            case LabelSSTRecord.sid:
            case MulBlankRecord.sid:
            case MulRKRecord.sid:
            case NumberRecord.sid:
            case RKRecord.sid:
            case StringRecord.sid:
            case TableRecord.sid:
            case ArrayRecord.sid:
            case SharedFormulaRecord.sid:
                return true;
            default:
                return false;
        }
    }

    /** Records that come after the row block and so end it. */
    public static boolean endsRowBlock(short sid) {
        switch (sid) {
            case DrawingRecord.sid:
            case DrawingSelectionRecord.sid:
            case ObjRecord.sid:
            case TextObjectRecord.sid:
            case GutsRecord.sid:
            case WindowOneRecord.sid:
            case WindowTwoRecord.sid:
            case DVALRecord.sid:
            case EOFRecord.sid:
                return true;
            default:
                // Any sid not listed above ends the block only if PageSetupRecords reports it as a
                // page setup record type.
                return PageSetupRecords.isPageSetupRecordType(sid);
        }
    }

    /** Puts the merged cell regions before the sheet's closing EOF record. */
    public static void appendMergedRegions(List records, RecordBase mergedRegions) {
        // With no EOF at the end, pos stays at the size, so the record is appended last. An empty
        // list gives pos 0.
        int pos = records.size();
        // Only a Record has a sid, so a trailing RecordBase of another kind leaves pos unchanged.
        if (pos > 0 && ((RecordBase) records.get(pos - 1)) instanceof Record
                && ((Record) records.get(pos - 1)).getSid() == EOFRecord.sid) {
            // Example: for five records ending in EOF, pos becomes 4, so the region goes in at
            // index 4 and the EOF moves to index 5.
            pos--;
        }
        records.add(pos, mergedRegions);
    }
}
