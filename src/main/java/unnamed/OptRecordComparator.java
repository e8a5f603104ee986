/*
 * Orders EscherProperty objects by ascending property number, using Short.compareTo, which
 * compares as signed values.
 */
package unnamed;

import org.apache.poi.ddf.EscherProperty;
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
        // Both arguments must be EscherProperty instances; anything else throws ClassCastException
        // here.
        EscherProperty se1 = (EscherProperty)o1;
        EscherProperty se2 = (EscherProperty)o2;

        Short opid1 = new Short(se1.getPropertyNumber());
        Short opid2 = new Short(se2.getPropertyNumber());

            return opid1.compareTo(opid2);
    }
}
