/*
 * Orders entries by ascending start index and, for equal starts, by descending end index, so a
 * longer range sorts before a shorter one at the same start.
 */
package unnamed;

import java.util.Comparator;

final class SortKeyComparator implements Comparator {
	public final int compareKeys(SortEntry sortEntry1, SortEntry sortEntry2) {
		if (sortEntry1.startIndex < sortEntry2.startIndex)
			return -1;
		else if (sortEntry1.startIndex > sortEntry2.startIndex)
			return 1;
		else if (sortEntry1.endIndex < sortEntry2.endIndex)
			return 1;
		else if (sortEntry1.endIndex > sortEntry2.endIndex)
			return -1;
		else
			return 0;
	}

	public int compare(Object o1, Object o2) {
		return compareKeys((SortEntry) o1, (SortEntry) o2);
	}

	public final boolean equals(Object o) {
		return false;
	}
}
