package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.record.formula.eval.ValueEval;

/**
 * This class maintains a cache of results for evaluated cells. Every cached
 * cell is represented by a <link>FormulaCacheEntry</link> instance, which
 * points to its dependent cells. When a cell's value is set, all of its
 * dependent cells are "marked" as blanks in this cache, so that they get
 * evaluated again.
 * 
 */
public final class FormulaCache {

    private static final Comparator COMPARATOR = new SheetCellKeyComparator();

    /**
     * May be null. When set, cells are sorted before processing and it sees every value that gets
     * cleared.
     */
    private final ChartFormulaVisitor listener;

    /**
     * Maps keys to entries. getEntry adds an empty entry for any missing key, so even getValue
     * adds one.
     */
    private final Map entries;

    /**
     * Only ever cleared; nothing is put into it.
     */
    private final Map dependents;

    public FormulaCache(ChartFormulaVisitor listener) {
	this.listener = listener;
	this.entries = new HashMap();
	this.dependents = new HashMap();
    }

    /**
     * Sorts input cells into index-order when a listener is set
     * 
     * @param cells
     */
    private void sortCells(SheetCellKey[] cells) {
	// Sorts the caller's array in place, and only when a listener is set, so the order matters
	// only to the listener.
	if (listener != null) {
	    Arrays.sort(cells, COMPARATOR);
	}
    }

    /**
     * Deletes the <link>VE</link> values of the input cells (thus marking them
     * as "dirty"), unlinks them from their precedents and goes on recursively
     * with their dependents.
     * 
     * @param cells
     *            cells to be dirtied
     * @param depth
     *            depth level of the caller; if a listener is set, it gets
     *            each dirty cell with the next depth level
     */
    private void propagate(SheetCellKey[] cells, int depth) {
	// Each cell is unlinked from its precedents and reported with its old value before that value
	// is cleared; then its dependents are handled one level deeper. setValue passes depth 0, so
	// direct dependents are reported at depth 1.
	sortCells(cells);
	int nextDepth = depth + 1;
	for (int i = 0; i < cells.length; i++) {
	    SheetCellKey cell = cells[i];
	    FormulaCacheEntry entry = getEntry(cell);
	    SheetCellKey[] deps = entry.getPrecedents();
	    if (deps != null) {
		for (int j = 0; j < deps.length; j++) {
		    FormulaCacheEntry subEntry = getEntry(deps[j]);
		    subEntry.removeDependent(cell);
		}
	    }
	    if (listener != null) {
		ValueEval value = entry.getValue();
		listener.visitValueAt(cell.getSheetIndex(), cell.getRow(),
			cell.getColumn(), value, nextDepth);
	    }
	    entry.setValueAndPrecedents(null, null);
	    SheetCellKey[] ancestors = entry.getDependents();
	    propagate(ancestors, nextDepth);
	}
    }

    /**
     * Compares the previous set of precedent refs of a cell with the newest
     * set. Refs that are only in the old set but not the newer must have
     * their associated entries' dependents updated to exclude the cell.
     * 
     * @param oldDeps
     *            the previous dependent refs
     * @param newDeps
     *            the newest dependent refs
     * @param cell
     *            the calculated key
     */
    private void relinkDependents(SheetCellKey[] oldDeps,
	    SheetCellKey[] newDeps, SheetCellKey cell) {
	// Nothing is unlinked when the cell had no precedents. newDeps must be non-null whenever
	// oldDeps is not empty.
	if (oldDeps == null) {
	    return;
	}
	int length = oldDeps.length;
	if (length < 1) {
	    return;
	}
	length = newDeps.length;
	Set newDepSet;
	if (length < 1) {
	    newDepSet = Collections.EMPTY_SET;
	} else {
	    // The set is sized at half again the count, so 4 new refs give capacity 6.
	    newDepSet = new HashSet(length * 3 / 2);
	    for (int i = 0; i < length; i++) {
		newDepSet.add(newDeps[i]);
	    }
	}
	for (int i = 0, nSize = oldDeps.length; i < nSize; i++) {
	    SheetCellKey old = oldDeps[i];
	    if (!newDepSet.contains(old)) {
		getEntry(old).removeDependent(cell);
		if (listener != null) {

		}
	    }
	}
    }

    private FormulaCacheEntry getEntry(SheetCellKey key) {
	FormulaCacheEntry entry = (FormulaCacheEntry) entries.get(key);
	if (entry == null) {
	    entry = new FormulaCacheEntry();
	    entries.put(key, entry);
	}
	return entry;
    }

    public ValueEval getValue(SheetCellKey key) {
	return getEntry(key).getValue();
    }

    /**
     * Clears all entries of this cache, first notifying the listener if one
     * is set.
     */
    public void clear() {
	// The listener is finished before the entries are dropped.
	if (listener != null) {
	    listener.finish();
	}

	entries.clear();
	dependents.clear();
    }

    /**
     * Sets the value of a cell in this cache. Afterwards, this cell's
     * dependents are marked as "blank" (their <link>VE</link> set to null),
     * marking them as needing re-evaluation.
     * 
     * @param cell
     *            cell key
     * @param isRecalc
     *            true to only update the value, keeping the cell's precedents
     * @param precedents
     *            cell's formula precedents
     * @param value
     *            computed VE value
     */
    public void setValue(SheetCellKey cell, boolean isRecalc,
	    SheetCellKey[] precedents, ValueEval value) {
	// A non-null value for a cell that already holds one is allowed only as a recalculation.
	FormulaCacheEntry cached = (FormulaCacheEntry) entries.get(cell);
	if (cached != null && cached.getValue() != null && !isRecalc
		&& value != null) {
	    throw new IllegalStateException(
		    "Already have cached value for this cell: "
			    + cell.describe());
	}

	sortCells(precedents);
	FormulaCacheEntry entry = getEntry(cell);
	// Both arrays are taken before the entry changes, so old links can be undone and the former
	// dependents cleared.
	SheetCellKey[] deps = entry.getDependents();
	SheetCellKey[] oldDeps = entry.getPrecedents();

	if (isRecalc) {
	    // When updateValue returns false, neither links nor dependents are touched.
	    if (!entry.updateValue(value)) {
		return;
	    }
	} else {
	    entry.setValueAndPrecedents(value, precedents);
	    // precedents must be non-null here. Each precedent records this cell as a dependent.
	    for (int i = 0; i < precedents.length; i++) {
		FormulaCacheEntry other = getEntry(precedents[i]);
		other.addDependent(cell);
	    }
	}

	relinkDependents(oldDeps, precedents, cell);
	propagate(deps, 0);
    }
}
