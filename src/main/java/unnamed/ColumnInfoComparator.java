package unnamed;

import java.util.Comparator;

import org.apache.poi.hssf.record.ColumnInfoRecord;

final class ColumnInfoComparator implements Comparator
{
	public static final Comparator BY_FIRST_COLUMN = new ColumnInfoComparator();

    private ColumnInfoComparator() {
    	//do not create new instances of this class
    }

    /**
     * Compare the first column of two ColumnInfoRecords
     */
    public static int compareFirstColumn(ColumnInfoRecord c1, ColumnInfoRecord c2) {
        // Sign follows the first column: columns 3 and 7 give -4.
        return c1.getFirstColumn() - c2.getFirstColumn();
    }

	public int compare(Object o1, Object o2) {
		// Arguments that are not ColumnInfoRecord throw ClassCastException.
		return compareFirstColumn((ColumnInfoRecord)o1, (ColumnInfoRecord)o2);
	}
}
