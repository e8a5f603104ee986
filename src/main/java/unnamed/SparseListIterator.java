/*
 * Iterates a SheetRow's cells array and yields only non-null entries. advance starts from -1 in
 * the constructor and runs again after each next, so nextIndex holds the next filled slot, or
 * cells.length once done. lastIndex is the slot next last returned, and remove nulls that slot.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

class SparseListIterator
  implements Iterator
{
  int nextIndex;
  int lastIndex;
  final SheetRow owner;

  public SparseListIterator(SheetRow owner)
  {
    this.owner = owner;
    this.lastIndex = -1;
    this.nextIndex = -1;
    advance();
  }

  // Moves nextIndex to the next non-null cell, or to the end of the array
  private void advance()
  {
    for (int i = 1 + this.nextIndex; ; i++)
    {
      if ((i >= this.owner.cells.length) || (this.owner.cells[i] != null))
      {
        this.nextIndex = i;
        return;
      }
    }
  }

  @Override
  public boolean hasNext()
  {
    return this.nextIndex < this.owner.cells.length;
  }

  @Override
  public Object next()
  {
    if (!hasNext())
      throw new NoSuchElementException("At last element");
    PoiCell cell = this.owner.cells[this.nextIndex];
    this.lastIndex = this.nextIndex;
    advance();
    return cell;
  }

  @Override
  public void remove()
  {
    if (this.lastIndex == -1)
      throw new IllegalStateException("remove() called before next()");
    // lastIndex is not reset, so a second remove clears the same slot again.
    this.owner.cells[this.lastIndex] = null;
  }
}
