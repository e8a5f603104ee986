package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The iterator of a node that has no children: it yields nothing. */
public class EmptyChildIterator implements Iterator<XmlNode> {
  public EmptyChildIterator(XmlNode node) {
  }

  public boolean hasNext() {
    return false;
  }

  public XmlNode next() {
    throw new NoSuchElementException();
  }

  public void remove() {
    throw new UnsupportedOperationException();
  }
}
