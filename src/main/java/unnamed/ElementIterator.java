package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** Walks the elements of an element list in order, loading each one. */
public class ElementIterator implements Iterator {
  private final ElementList list;
  private int index;

  public ElementIterator(ElementList list) {
    this.list = list;
  }

  public boolean hasNext() {
    return index < list.getKeyCount();
  }

  public Object next() {
    if (!hasNext())
      throw new NoSuchElementException();
    return list.loadElement(index++);
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
