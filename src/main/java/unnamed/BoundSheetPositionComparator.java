package unnamed;

import java.util.Comparator;

import org.apache.poi.hssf.record.BoundSheetRecord;

/**
 * Compares bound sheet records by the position of their BOF record
 * in the workbook stream.
 */
public final class BoundSheetPositionComparator implements Comparator
{
    public BoundSheetPositionComparator()
    {
    }

    public int comparePosition(BoundSheetRecord rec1, BoundSheetRecord rec2)
    {
        // The result is negative when rec1's BOF comes first. Offsets are expected to be small
        // enough that their difference fits in an int.
        return rec1.getPositionOfBof() - rec2.getPositionOfBof();
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        // Arguments must be BoundSheetRecord instances, or the cast throws.
        return comparePosition((BoundSheetRecord) obj1, (BoundSheetRecord) obj2);
    }
}
