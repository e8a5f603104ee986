/*
 * Collects the records of one worksheet, fed one at a time to accept, into a SheetModel, and
 * buildSheet then finishes the model. accept runs a small state machine. Records with ids 432,
 * 125, 434 or 229, page setup ids and row ids each open a group. Each later record of the same
 * kind joins that group until a different record closes it into a block object. Nesting depth is
 * counted from ids 2057 and 10, and the worksheet ends when the depth returns to 0. Records not
 * taken into a group are appended in order to sheet.records, and some are also kept in named
 * fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.DefaultColWidthRecord;
import org.apache.poi.hssf.record.DefaultRowHeightRecord;
import org.apache.poi.hssf.record.DimensionsRecord;
import org.apache.poi.hssf.record.GridsetRecord;
import org.apache.poi.hssf.record.ObjectProtectRecord;
import org.apache.poi.hssf.record.PasswordRecord;
import org.apache.poi.hssf.record.PrintGridlinesRecord;
import org.apache.poi.hssf.record.ProtectRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.ScenarioProtectRecord;
import org.apache.poi.hssf.record.SelectionRecord;
import org.apache.poi.hssf.record.WindowTwoRecord;

/**
 * Builds a {@link SheetModel} from the records of a worksheet.
 */
public class WorksheetBuilder extends RecordFilter {

    /**
     * Set by a 4098 record seen at depth 1.
     */
    private boolean sawSheetFlag = false;
    private boolean firstRecord = true;
    private SheetModel sheet = new SheetModel();
    private int bofDepth = 0;
    /**
     * Position of the dimensions record in sheet.records. It stays -1 until one is seen, which
     * makes buildSheet insert at index 0.
     */
    private int dimensionsIndex = -1;
    private RowBlock rowBlock = null;
    private List pendingRecords = new ArrayList(32);
    /**
     * 0 means no group is open, and 1 to 6 name the group being collected; see accept.
     */
    private int pendingState = 0;
    private RecordReader pendingBlock = null;
    private RecordGroups rowBuilder = new RecordGroups();

    public WorksheetBuilder(int typeId) {
        super(typeId);
    }

    /**
     * Call this after accept has finished the stream, because the record list and merged regions
     * are created on the first accept.
     */
    public SheetModel buildSheet() {
        pendingRecords.clear();

        if (sheet.dimensions  == null) {
            sheet.dimensions = SheetModel.createDimensions();
        }

        if (sheet.window2 == null) {
            throw new RuntimeException ("WINDOW2 was not found");
        }

        // A sheet without row records still gets an empty row block, placed right after the
        // dimensions record.
        if (rowBlock == null) {
            rowBlock = new RowBlock();
            sheet.records.add(dimensionsIndex + 1, rowBlock);
        }

        sheet.rows = rowBlock;

        // Merged cell records were held back from sheet.records and are appended here.
        StreamUtil.appendMergedRegions(sheet.records, sheet.mergedRegions);

        return sheet;
    }

    /**
     * @param rec the next record of the stream
     * @return whether the record was consumed
     */
    @Override
    public boolean accept(Record rec) {

        if (done) {
            return false;
        }

        // typeId also serves as the initial capacity of the record list.
        if (firstRecord) {
            sheet.mergedRegions = new MergedRegionsRecord();
            sheet.records = new ArrayList(typeId);
            firstRecord = false;
        }

        short id = rec.getSid();

        // dispatch
        switch (pendingState) {

            case 0:
                break;

            case 4:
                // record groups
                if (!StreamUtil.endsRowBlock(id)) {
                    rowBuilder.addRecord(rec);
                    break;
                }

                // This branch does not consume the record that ends the row group; after the
                // switch, that record is handled like any other record below.
                pendingState = 0;

                // flush last entry
                rowBuilder.flushRecords();

                sheet.mergedRegions.addRecords(rowBuilder.getMergeCells());

                rowBlock = new RowBlock(rowBuilder.toRecordStream(), rowBuilder.getFormulaSet());

                sheet.records.add(rowBlock);
                break;

            case 1:
                // conditional formating records
                if (id == 432) {
                    // add to pending block
                    pendingRecords.add(rec);
                } else {
                    // finish condition block
                    pendingState = 0;
                    // Each closing branch wraps the gathered records and then falls through, so
                    // the closing record can itself open a new group.
                    pendingBlock = new RecordReader(pendingRecords, 0);
                    sheet.conditionalFormats = new ConditionalFormatList(pendingBlock);
                    sheet.records.add(sheet.conditionalFormats);
                }
                break;

            case 2:
                // column info records
                if (id == 125) {
                    // add to pending block
                    pendingRecords.add(rec);
                } else {
                    // finish block
                    pendingState = 0;
                    pendingBlock = new RecordReader(pendingRecords, 0);
                    sheet.columnInfoBlock = new ColumnInfoBlock(pendingBlock);
                    sheet.records.add(sheet.columnInfoBlock);
                }
                break;

            case 3:
                // validations
                if (id == 434) {
                    pendingRecords.add(rec);
                } else {
                    pendingState = 0;
                    pendingBlock = new RecordReader(pendingRecords, 0);
                    sheet.validations = new DataValidationBlock(pendingBlock);
                    sheet.records.add(sheet.validations);
                }
                break;

            case 5:
                // page setup
                if (PageSetupRecords.isPageSetupRecordType(id)) {
                    // add to pending block
                    pendingRecords.add(rec);
                } else {
                    // finish block
                    pendingState = 0;
                    pendingBlock = new RecordReader(pendingRecords, 0);

                    // add
                    PageSetupRecords r = new PageSetupRecords(pendingBlock);
                    // Only the first page setup block at depth 1 becomes sheet.pageSetup, but
                    // every block is still added to the record list.
                    if ((bofDepth == 1) && (sheet.pageSetup == null)) {
                        sheet.pageSetup = r;
                    }
                    sheet.records.add(r);
                }
                break;

            case 6:
                // merged cells
                if (id == 229) {
                    // add to pending block
                    pendingRecords.add(rec);
                } else {
                    // finish block
                    pendingState = 0;
                    pendingBlock = new RecordReader(pendingRecords, 0);
                    // Merged cells go only into mergedRegions, not into sheet.records.
                    sheet.mergedRegions.collectFromStream(pendingBlock);
                }
                break;
        }

        // A record that extended a group stops here and is not added again.
        if (pendingState != 0) {
            return true;
        }

        if (id == 432) {
            pendingState = 1;
            pendingRecords.clear();
            pendingRecords.add(rec);
            return true;
        }

        if (id == 125) {
            pendingState = 2;
            pendingRecords.clear();
            pendingRecords.add(rec);
            return true;
        }

        if (id == 434) {
            pendingState = 3;
            pendingRecords.clear();
            pendingRecords.add(rec);
            return true;
        }

        // Only one row group per sheet is allowed at depth 1, and row ids at other depths are
        // stored as plain records.
        if (StreamUtil.isRowRecord(id) && (bofDepth == 1)) {
            if (rowBlock != null) {
                throw new RuntimeException("row/cell records found in the wrong place");
            }

            pendingState = 4;
            rowBuilder.addRecord(rec);
            return true;
        }

        if (PageSetupRecords.isPageSetupRecordType(id)) {
            pendingState = 5;
            pendingRecords.clear();
            pendingRecords.add(rec);
            return true;
        }

        if (id == 229) {
            pendingState = 6;
            pendingRecords.clear();
            pendingRecords.add(rec);
            return true;
        }

        // 523 records are consumed and dropped, and 94 only sets the flag and is dropped as well.
        if (id == 523) {
            return true;
        } else if (id == 94) {
            sheet.flagged = true;
            return true;
        }

        // depth tracking
        if (id == 2057) {
            bofDepth += 1;
        } else if (id == 10) {
            bofDepth -= 1;

            // Example: the ids 2057, 2057, 10, 10 give depths 1, 2, 1, 0. The last 10 is stored,
            // done is set, and later calls return false.
            if (bofDepth == 0) {
                // end of worksheet block
                sheet.records.add(rec);
                done = true;
                return true;
            }
        }

        // check for block records
        if (id == DimensionsRecord.sid) {
            // create if no generated yet
            if (sheet.columnInfoBlock == null) {
                // create
                sheet.columnInfoBlock = new ColumnInfoBlock();
                // An empty column info block is placed before the dimensions record when no 125
                // group came first.
                sheet.records.add(sheet.columnInfoBlock);
            }

            sheet.dimensions = (DimensionsRecord) rec;
            // This is read before the record is appended below, so it is the index at which the
            // dimensions record ends up.
            dimensionsIndex = sheet.records.size();

        } else if (id == DefaultColWidthRecord.sid) {
            sheet.defaultColWidth = (DefaultColWidthRecord) rec;
        } else if (id == DefaultRowHeightRecord.sid) {
            sheet.defaultRowHeight = (DefaultRowHeightRecord) rec;
        } else if (id == PrintGridlinesRecord.sid) {
            sheet.printGridlines = (PrintGridlinesRecord) rec;
        } else if (id == GridsetRecord.sid) {
            sheet.gridset = (GridsetRecord) rec;
        } else if (id == SelectionRecord.sid) {
            sheet.selection = (SelectionRecord) rec;
        } else if (id == WindowTwoRecord.sid) {
            sheet.window2 = (WindowTwoRecord) rec;
        } else if (id == ProtectRecord.sid) {
            sheet.protect = (ProtectRecord) rec;
        } else if (id == ObjectProtectRecord.sid) {
            sheet.objectProtect = (ObjectProtectRecord) rec;
        } else if (id == ScenarioProtectRecord.sid) {
            sheet.scenarioProtect = (ScenarioProtectRecord) rec;
        } else if (id == PasswordRecord.sid) {
            sheet.password = (PasswordRecord) rec;
        } else if (id == 4098 && bofDepth == 1) {
            sawSheetFlag = true;
        }

        // Every record that reaches this point is appended in stream order, including those also
        // kept in fields.
        sheet.records.add(rec);

        return true;
    }
    
    public boolean hasSheetFlag() {
        return sawSheetFlag;
    }
}
