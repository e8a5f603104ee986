/*
 * Sorts IntPair values in ascending order of first and ignores second, so (2,9) comes before (5,1)
 * and equal firsts compare as 0. The stored EscherDggRecord is not read by compare.
 */
package unnamed;

import java.util.Comparator;

import org.apache.poi.ddf.EscherDggRecord;

/**
 * Orders IntPair objects by their first value.
 */

public class RecordOrderComparator implements Comparator {

	final EscherDggRecord dggRecord;

	public RecordOrderComparator(EscherDggRecord dggRecord) {
		this.dggRecord = dggRecord;
	}

	@Override
	public int compare(Object o1, Object o2) {
		IntPair p1 = (IntPair) o1;
		IntPair p2 = (IntPair) o2;

		if (p1.first == p2.first)
			return 0;

		return p1.first < p2.first ? -1 : 1;
	}
}
