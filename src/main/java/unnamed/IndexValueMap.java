/*
 * Stores integer values keyed by both a start index and an end index. Two sorted maps each point
 * at a position in one shared values list. Lookups walk a map in ascending key order and return
 * the value of the first key at or above the query. deleteRange and insertSpace leave this object
 * unchanged: they walk both maps together and return a new map with shifted indexes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

/**
 * Maps start indexes and end indexes to values. Both maps point into the shared values list.
 */
class IndexValueMap
{
    // Key: start index / Value : Index in values
    private TreeMap startIndexes;
    // Key: end index / Value : Index in values
    private TreeMap endIndexes;
    // Values
    ArrayList values;
    final SectionManager owner;

    /**
     * Stays -1 until setDefaultValue is called.
     */
    private int defaultValue; // end index used by addDefaultEntry

    IndexValueMap(SectionManager owner) {
        this.owner = owner;
        startIndexes = new TreeMap();
        endIndexes = new TreeMap();
        values = new ArrayList();
        this.defaultValue = -1;

    }

    public Set getStartIndexes()
    {
        return startIndexes.keySet();
    }

    public void addDefaultEntry(int start, int value)
    {
        // Every default entry uses the same end key, so each later one replaces the earlier one in
        // endIndexes.
        addEntry(start, defaultValue, value);
    }

    public void addEntry(int start, int end, int value)
    {
        // The value is appended before both keys are put, so size - 1 is its position. A repeated
        // start or end key is pointed at the new value, while the old value stays in the list.
        values.add(Integer.valueOf(value));
        startIndexes.put(Integer.valueOf(start), (values.size() - 1));
        endIndexes.put(Integer.valueOf(end), (values.size() - 1));
    }

    private Integer getStartValue(int key)
    {
        return (Integer) (values.get(((Integer) startIndexes.get(key)).intValue()));
    }

    private Integer getEndValue(int key)
    {
        return (Integer) (values.get(((Integer) endIndexes.get(key)).intValue()));
    }

    public synchronized int findStartValue(int startValue)
    {
        Iterator keyIter = startIndexes.keySet().iterator();
        while (keyIter.hasNext())
        {
            int tmp = ((Integer) keyIter.next()).intValue();
            // Keys arrive in ascending order, so this returns the value for the smallest start key
            // at or above the query. For example, keys 3 and 10 with query 5 give the value stored
            // for 10, and a query of 11 gives -1.
            if (tmp >= startValue)
            {
                return (getStartValue(tmp)).intValue();
            }
        }
        return -1;

    }

    public synchronized int findEndValue(int endValue)
    {
        Iterator keyIter = endIndexes.keySet().iterator();
        while (keyIter.hasNext())
        {
            int tmp = ((Integer) keyIter.next()).intValue();
            if (tmp >= endValue)
            {
                return (getEndValue(tmp)).intValue();
            }
        }
        // An empty map, or a query above every end key, gives -1.
        return -1;
    }

    public IndexValueMap deleteRange(int first, int last, int dColumns, int dHColumns)
    {
        Iterator startIdx = startIndexes.keySet().iterator();
        Iterator endIdx = endIndexes.keySet().iterator();

        IndexValueMap newIversion = new IndexValueMap(this.owner);

        // Start and end keys are paired by rank: the i-th smallest start goes with the i-th
        // smallest end. The loop stops when either map runs out.
        while (startIdx.hasNext() && endIdx.hasNext())
        {

            int currentStart = ((Integer) startIdx.next()).intValue();
            int currentEnd = ((Integer) endIdx.next()).intValue();

            // Entries that start before the deleted range keep their indexes.
            if (first > currentStart)
            {
                newIversion.addEntry(currentStart, currentEnd, getStartValue(currentStart).intValue());
            }
            else if (first + dColumns < currentStart)
            {
                // Entries that start more than dColumns past first move down: the start by
                // dColumns and the end by dHColumns. For example, with first = 4 and dColumns = 2,
                // start 10 becomes 8.
                newIversion.addEntry(currentStart - dColumns, currentEnd - dHColumns, getStartValue(currentStart).intValue());
            }
            else
            {
                // Any remaining entry, starting between first and first + dColumns, is collapsed
                // onto first - 1 and last - 1.
                newIversion.addEntry(first - 1, last - 1, getStartValue(currentStart).intValue());
            }
        }
        return newIversion;

    }

    public void setDefaultValue(int defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public IndexValueMap insertSpace(int startColumns, int startHColumns, int count)
    {

        Iterator startIdx = startIndexes.keySet().iterator();
        Iterator endIdx = endIndexes.keySet().iterator();

        IndexValueMap newIversion = new IndexValueMap(this.owner);

        while (startIdx.hasNext() && endIdx.hasNext())
        {
            int currentStart = ((Integer) startIdx.next()).intValue();
            int currentEnd = ((Integer) endIdx.next()).intValue();

            int newStart = currentStart;
            // Starts at or after startColumns move up by count, while ends are compared against
            // startHColumns. For example, with startColumns = 5 and count = 3, start 5 becomes 8
            // and start 4 stays.
            if (currentStart >= startColumns)
            {
                newStart += count;
            }
            if (currentEnd >= startHColumns)
            {
                currentEnd += count;
            }
            // The value is looked up by the original start key, before shifting.
            newIversion.addEntry(newStart, currentEnd, getStartValue(currentStart).intValue());
        }
        return newIversion;
    }

}
