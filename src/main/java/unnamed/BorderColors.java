package unnamed;

/**
 * Holds the four border colors.
 */
public class BorderColors {

  /**
   * All four colors stay 0 when the no-argument constructor is used.
   */
  public int left = 0;
  public int top = 0;
  public int right = 0;
  public int bottom = 0;

  public BorderColors(){

  }

  public BorderColors(int left, int top, int right, int bottom){
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Getter of the left Color of the border
   */
  public int getLeft(){
    return left;
  }

  /**
   * Getter of the top Color of the border
   */
  public int getTop(){
    return top;
  }

  /**
   * Getter of the right Color of the border
   */
  public int getRight(){
    return right;
  }

  /**
   * Getter of the bottom Color of the border
   */
  public int getBottom(){
    return bottom;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    // The getClass check means an instance of a subclass is never equal to a plain BorderColors,
    // even with the same colors.
    if (o == null || getClass() != o.getClass()) return false;

    BorderColors that = (BorderColors) o;

    // equals compares the same four fields that hashCode mixes, so equal objects always hash
    // alike.
    if (bottom != that.bottom) return false;
    if (left != that.left) return false;
    if (right != that.right) return false;
    if (top != that.top) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Example: left=1 and the other sides 0 gives 1, 31, 961, 29791. Large colors overflow int and
    // wrap, which is harmless for a hash.
    int result = left;
    result = 31 * result + top;
    result = 31 * result + right;
    result = 31 * result + bottom;
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("BorderColors{");
    sb.append("left=").append(left);
    sb.append(", top=").append(top);
    sb.append(", right=").append(right);
    sb.append(", bottom=").append(bottom);
    sb.append('}');
    return sb.toString();
  }
}
