package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the cells of a table row; getIndex is the index of the cell next returned last. */
public class RowCellIterator implements Iterator {
  private final ArrayList cells;
  private int next;

  public RowCellIterator(ItemTableRow row) {
    ArrayList content = row.getContent();
    this.cells = content != null ? content : new ArrayList();
  }

  public boolean hasNext() {
    return next < cells.size();
  }

  public Object next() {
    if (!hasNext())
      throw new NoSuchElementException();
    return cells.get(next++);
  }

  public int getIndex() {
    return next - 1;
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
