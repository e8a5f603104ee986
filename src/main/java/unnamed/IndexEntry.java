package unnamed;

/** A page start in an element list: the element index and the index of the part it belongs to. */
public class IndexEntry {
  private final int index;
  private final int partIndex;

  public IndexEntry(int index, int partIndex) {
    this.index = index;
    this.partIndex = partIndex;
  }

  public int getIndex() {
    return index;
  }

  public int getPartIndex() {
    return partIndex;
  }
}
