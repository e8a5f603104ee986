/*
 * Pairs an index range, -1 until set, with a map of entries; sameAs compares only keys 0 to 11 and
 * ignores the range.
 */
package unnamed;

import java.util.HashMap;

class CellStyleKey {
	int firstIndex = -1;
	int lastIndex = -1;
	HashMap entries = new HashMap();

	public boolean sameAs(CellStyleKey other) {
		for (int i = 0; i < 12; i++) {
			if (entries.get(i) == null && other.entries.get(i) == null) {
				continue;
			}
			if (entries.get(i) == null || other.entries.get(i) == null) {
				return false;
			}
			if(!entries.get(i).equals(other.entries.get(i))) {
				return false;
			}
		}
		return true;
	}
}
