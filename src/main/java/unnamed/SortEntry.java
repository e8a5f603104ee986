/*
 * Holds a label with a start and an end index, plus one comparator shared by all entries.
 */
package unnamed;

import java.util.Comparator;

class SortEntry
{
    String label;
    int startIndex;
    int endIndex;

    public static final Comparator COMPARATOR = new SortKeyComparator();
}
