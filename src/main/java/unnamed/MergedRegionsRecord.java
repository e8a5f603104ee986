/*
 * Keeps the sheet's merged cell ranges as a flat list, filled from consecutive MergeCellsRecords
 * in a record stream or from an array of them, and writes them back as MergeCellsRecords. One
 * record holds at most 1027 areas, so serializeFields splits the list into full chunks plus a
 * remainder. getRecordSize adds up the same split, so the two must change together.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.record.MergeCellsRecord;
import org.apache.poi.hssf.util.CellRangeAddress;

public final class MergedRegionsRecord extends SerializableRecord
{
    private static int maxAreasPerRecord;
    private final List regions;
    
    public MergedRegionsRecord() {
        regions = new ArrayList();
    }
    
    private static CellRange toCellRange(final CellRangeAddress a) {
        return new CellRange(a.getFirstRow(), a.getLastRow(), a.getFirstColumn(), a.getLastColumn());
    }

    private void addRecordAreas(final MergeCellsRecord mergeCellsRecord) {
        for (short numAreas = mergeCellsRecord.getNumAreas(), i = 0; i < numAreas; ++i) {
            regions.add(toCellRange(mergeCellsRecord.getAreaAt(i)));
        }
    }
    
    private void checkIndex(final int index) {
        // Any index outside 0..size-1 throws, which includes every index when the list is empty.
        if (index < 0 || index >= regions.size()) {
            throw new IllegalArgumentException("Specified CF index " + index + " is outside the allowable range (0.." + (regions.size() - 1) + ")");
        }
    }
    
    public int getRegionCount() {
        return regions.size();
    }
    
    public CellRange getRegion(final int index) {
        this.checkIndex(index);
        return (CellRange)regions.get(index);
    }
    
    @Override
    public void serializeFields(final RecordHandler recordHandler) {
        final int size = regions.size();
        // With no regions nothing is written, and getRecordSize reports 0 to match.
        if (size < 1) {
            return;
        }
        // For 2100 regions this gives 2 full records of 1027, starting at 0 and 1027, and a
        // remainder of 46 starting at 2054.
        final int fullRecords = size / MergedRegionsRecord.maxAreasPerRecord;
        final int remainder = size % MergedRegionsRecord.maxAreasPerRecord;
        final CellRangeAddress[] array = new CellRangeAddress[size];
        for (int i = 0; i < size; ++i) {
            final CellRange r = (CellRange) regions.get(i);
            array[i] = new CellRangeAddress(r.getFirstRow(), r.getLastRow(), r.getFirstColumn(), r.getLastColumn());
        }
        for (int i = 0; i < fullRecords; ++i) {
            final int startIndex = MergedRegionsRecord.maxAreasPerRecord * i;
            recordHandler.handleRecord(new MergeCellsRecord(array, startIndex, MergedRegionsRecord.maxAreasPerRecord));
        }
        if (remainder > 0) {
            recordHandler.handleRecord(new MergeCellsRecord(array, MergedRegionsRecord.maxAreasPerRecord * fullRecords, remainder));
        }
    }
    
    public void collectFromStream(final RecordReader recordReader) {
        final List regions = this.regions;
        // Only records peeked as MergeCellsRecord are taken, so reading stops at the first record
        // of any other class.
        while (recordReader.peekNextClass() == MergeCellsRecord.class) {
            final MergeCellsRecord mergeCellsRecord = (MergeCellsRecord)recordReader.getNext();
            for (short numAreas = mergeCellsRecord.getNumAreas(), i = 0; i < numAreas; ++i) {
                regions.add(toCellRange(mergeCellsRecord.getAreaAt(i)));
            }
        }
    }
    
    public void addRecords(final MergeCellsRecord[] array) {
        for (int i = 0; i < array.length; ++i) {
            this.addRecordAreas(array[i]);
        }
    }
    
    @Override
    public int getRecordSize() {
        final int size = regions.size();
        if (size < 1) {
            return 0;
        }
        // Each record counts 4 bytes of record header plus the size of its area list; 2100 regions
        // give 2 × (4 + size of 1027 areas) + 4 + size of 46 areas.
        return size / MergedRegionsRecord.maxAreasPerRecord * (4 + CellRangeList.serializedSizeOf(MergedRegionsRecord.maxAreasPerRecord)) + (size % MergedRegionsRecord.maxAreasPerRecord == 0 ? 0 : 4 + CellRangeList.serializedSizeOf(size % MergedRegionsRecord.maxAreasPerRecord));
    }
    
    static {
        MergedRegionsRecord.maxAreasPerRecord = 1027;
    }
}
