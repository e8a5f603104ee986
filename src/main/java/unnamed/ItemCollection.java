/*
 * Items exposed as a HashSet, added one workbook model and cell at a time, and cleared as a whole.
 */
package unnamed;

import java.util.HashSet;

public interface ItemCollection
{
	HashSet getItems();
	void addItem(WorkbookModel model, Cell cell);
	void clear();
	boolean isEmpty();
}
