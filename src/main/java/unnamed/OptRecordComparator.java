package unnamed;

import java.util.Comparator;

import org.apache.poi.ddf.EscherOptRecord;

/**
 * Sorts property entries by their property id.
 */
public class OptRecordComparator implements Comparator {

    final EscherOptRecord optRecord;

    public OptRecordComparator(EscherOptRecord optRecord) {
        this.optRecord = optRecord;
    }

    @Override
    public int compare(Object o1, Object o2) {
        SortableEntry se1 = (SortableEntry)o1;
        SortableEntry se2 = (SortableEntry)o2;

        Short opid1 = new Short(se1.getPropertyId());
        Short opid2 = new Short(se2.getPropertyId());

            return opid1.compareTo(opid2);
    }
}
