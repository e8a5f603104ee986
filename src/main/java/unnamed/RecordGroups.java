/*
 * Sorts spreadsheet records by sid into array, table, shared-formula, merge-cell and remaining
 * lists, then turns them into a SharedFormulaResolver, a MergeCellsRecord array and a RecordReader
 * over the remaining records. Records arrive either from a RecordReader in the constructor, which
 * groups and builds at once, or one at a time through addRecord. In the second case, flushRecords
 * must run before the getters and toRecordStream reflect them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.ArrayRecord;
import org.apache.poi.hssf.record.MergeCellsRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.SharedFormulaRecord;
import org.apache.poi.hssf.record.TableRecord;

/** Group the records by type. */
public final class RecordGroups {
    /**
     * Holds every record whose sid matches none of the four special types; after a build, the
     * records field refers to this same list object.
     */
    private List otherRecords = new ArrayList();
    private List sharedFormulaRecords = new ArrayList();
    private List arrayRecords = new ArrayList();
    private List tableRecords = new ArrayList();
    private List mergeCellRecords = new ArrayList();

    /**
     * These three fields are set only by the reading constructor or by flushRecords, so they stay
     * null on an instance made with the no-argument constructor until flushRecords is called.
     */
    private List records;
    private SharedFormulaResolver formulaSet;
    private MergeCellsRecord[] mergeCells;

    /**
     * Creates an empty record groups.
     */
    public RecordGroups() {
    }

    /**
     * Creates a new record groups and adds all the records in the record
     * stream to the groups.
     * @param recordStream The input record stream.
     */
    public RecordGroups(RecordReader recordStream) {
        // Reads until the reader has no next record or StreamUtil reports its data empty; the
        // routing switch matches the one in addRecord.
        while (!StreamUtil.isEmpty(recordStream.getData())
                && recordStream.hasNext()) {
            Record record = recordStream.nextRecord();
            List target;

            switch (record.getSid()) {
            case ArrayRecord.sid:
                target = arrayRecords;
                break;
            case TableRecord.sid:
                target = tableRecords;
                break;
            case SharedFormulaRecord.sid:
                target = sharedFormulaRecords;
                break;
            case MergeCellsRecord.sid:
                target = mergeCellRecords;
                break;
            default:
                target = otherRecords;
            }
            target.add(record);
        }

        // flush records
        SharedFormulaRecord[] shared =
            new SharedFormulaRecord[sharedFormulaRecords.size()];
        ArrayRecord[] array = new ArrayRecord[arrayRecords.size()];
        TableRecord[] table = new TableRecord[tableRecords.size()];

        sharedFormulaRecords.toArray(shared);
        arrayRecords.toArray(array);
        tableRecords.toArray(table);
        // The constructor does not clear the typed lists, so a later flushRecords rebuilds from
        // these records plus any added since.
        this.records = otherRecords;

        this.formulaSet = SharedFormulaResolver.of(shared, array, table);
        this.mergeCells = new MergeCellsRecord[mergeCellRecords.size()];
        mergeCellRecords.toArray(mergeCells);
    }

    /**
     * Flushes buffered records.
     */
    public void flushRecords() {
        // get array of records
        SharedFormulaRecord[] sharedFormulaRecordArray =
            new SharedFormulaRecord[sharedFormulaRecords.size()];
        ArrayRecord[] arrayRecordArray = new ArrayRecord[arrayRecords.size()];
        TableRecord[] tableRecordArray = new TableRecord[tableRecords.size()];

        sharedFormulaRecords.toArray(sharedFormulaRecordArray);
        arrayRecords.toArray(arrayRecordArray);
        tableRecords.toArray(tableRecordArray);
        records = otherRecords;

        formulaSet = SharedFormulaResolver.of(sharedFormulaRecordArray,
                arrayRecordArray, tableRecordArray);
        this.mergeCells = new MergeCellsRecord[mergeCellRecords.size()];
        mergeCellRecords.toArray(this.mergeCells);
        // The four typed lists are cleared after the build, so the next flush sees only records
        // added since then. otherRecords is kept and stays shared with records.
        sharedFormulaRecords.clear();
        arrayRecords.clear();
        tableRecords.clear();
        mergeCellRecords.clear();
    }

    /**
     * Adds a record to the record groups.
     * @param record
     */
    public void addRecord(Record record) {
        // Records added here reach getFormulaSet and getMergeCells only after flushRecords.
        // Default-type records are an exception once a build has run: they land in the list that
        // records already refers to.
        List target;

        switch (record.getSid()) {
        case ArrayRecord.sid:
            target = arrayRecords;
            break;
        case TableRecord.sid:
            target = tableRecords;
            break;
        case SharedFormulaRecord.sid:
            target = sharedFormulaRecords;
            break;
        case MergeCellsRecord.sid:
            target = mergeCellRecords;
            break;
        default:
            target = otherRecords;
        }
        target.add(record);
    }

    public MergeCellsRecord[] getMergeCells() {
        return mergeCells;
    }

    public SharedFormulaResolver getFormulaSet() {
        return formulaSet;
    }

    /**
     * Passes on the list held in records, which is null before any build.
     */
    public RecordReader toRecordStream() {
        return new RecordReader(records, 0);
    }
}
