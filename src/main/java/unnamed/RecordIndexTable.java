/*
 * Keeps one LookupTable per integer key, creating each on first use. It tracks a current key
 * (index) and a position (count), which callers set before advancing. advance remembers the last
 * count seen for each key and uses it on the next call for that key. getValues reads slots 0
 * through count inclusive from the current table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Hashtable;

public class RecordIndexTable {
    private int index;
    private int count;
    private Hashtable tables = new Hashtable();
    private Hashtable lastValues = new Hashtable();

    /**
     * A key with no table gets an empty one stored under it, so every read goes to a real table.
     */
    private LookupTable getOrCreateTable(int key) {
        LookupTable val;

        if (this.tables.containsKey(new Integer(key))) {
            val = (LookupTable) this.tables.get(new Integer(key));
        } else {
            val = new LookupTable();
            this.tables.put(new Integer(key), val);
        }
        return val;
    }

    private int getValueAt(int index) {
        return this.currentTable().valueAt(index);
    }

    private LookupTable currentTable() {
        return this.getOrCreateTable(this.index);
    }

    public int getIndex() {
        return this.index;
    }

    public int advance(boolean dirty, int value) {
        // The range branch runs only when this key has a recorded count below the current one and
        // dirty is false. For example, a last count of 3 and a count of 7 call setRange(3, 7, 0).
        // A dirty call writes value into slot count instead.
        if (this.lastValues.containsKey(new Integer(this.index)) && ((Integer) this.lastValues.get(new Integer(this.index))).intValue() < this.count && !dirty) {
            this.currentTable().setRange(((Integer) this.lastValues.get(new Integer(this.index))).intValue(),
                    this.count,
                    0);
        } else if (dirty) {
            this.currentTable().setSlot(this.count, value);
        }
        // The count is recorded after either branch, so the next call for this key compares
        // against it.
        this.lastValues.put(new Integer(this.index), new Integer(this.count));
        return this.currentTable().advance(this.count);
    }

    public void setIndex(int v) {
        this.index = v;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ArrayList getValues() {
        ArrayList values = new ArrayList();
        // The loop includes count, so a count of 4 yields five values, slots 0 to 4.
        for (int i = 0; i <= this.count; ++i)
            values.add(i, new Integer(this.getValueAt(i)));

        return values;
    }

    public int getCurrentValue() {
        return this.currentTable().valueAt(this.count);
    }
}
