package unnamed;

/**
 * Holds the four border colors.
 */
public class BorderColors {

  /**
   * All four colors stay 0 when the no-argument constructor is used.
   */
  protected int leftBorderColor = 0;
  protected int topBorderColor = 0;
  protected int rightBorderColor = 0;
  protected int bottomBorderColor = 0;

  public BorderColors(){

  }

  public BorderColors(int leftBorderColor, int topBorderColor, int rightBorderColor, int bottomBorderColor){
    this.leftBorderColor = leftBorderColor;
    this.topBorderColor = topBorderColor;
    this.rightBorderColor = rightBorderColor;
    this.bottomBorderColor = bottomBorderColor;
  }

  /**
   * Getter of the left Color of the border
   */
  public int getLeft(){
    return leftBorderColor;
  }

  /**
   * Getter of the top Color of the border
   */
  public int getTop(){
    return topBorderColor;
  }

  /**
   * Getter of the right Color of the border
   */
  public int getRight(){
    return rightBorderColor;
  }

  /**
   * Getter of the bottom Color of the border
   */
  public int getBottom(){
    return bottomBorderColor;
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
    if (bottomBorderColor != that.bottomBorderColor) return false;
    if (leftBorderColor != that.leftBorderColor) return false;
    if (rightBorderColor != that.rightBorderColor) return false;
    if (topBorderColor != that.topBorderColor) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // Example: left=1 and the other sides 0 gives 1, 31, 961, 29791. Large colors overflow int and
    // wrap, which is harmless for a hash.
    int result = leftBorderColor;
    result = 31 * result + topBorderColor;
    result = 31 * result + rightBorderColor;
    result = 31 * result + bottomBorderColor;
    return result;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder("BorderColors{");
    sb.append("leftBorderColor=").append(leftBorderColor);
    sb.append(", topBorderColor=").append(topBorderColor);
    sb.append(", rightBorderColor=").append(rightBorderColor);
    sb.append(", bottomBorderColor=").append(bottomBorderColor);
    sb.append('}');
    return sb.toString();
  }
}
