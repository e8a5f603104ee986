package unnamed;

/**
 * Where a screen y falls in the page view: the element index, the element's top, its height and
 * the y offset inside it. Index and height stay -1 when nothing was hit.
 */
public class LineHit {
  private int index = -1;
  private int offset;
  private int top;
  private int height = -1;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public int getOffset() {
    return offset;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public int getTop() {
    return top;
  }

  public void setTop(int top) {
    this.top = top;
  }

  public int getHeight() {
    return height;
  }

  public void setHeight(int height) {
    this.height = height;
  }
}
