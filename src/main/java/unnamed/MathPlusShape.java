/*
 * Builds a plus sign as one closed twelve-point polygon, traced clockwise from the left end of the
 * horizontal bar's top edge. Each arm reaches 73490/200000 of the width or height from the centre.
 * The one adjust value, default 23520, sets the half-thickness against the shorter side.
 */
package unnamed;

import android.graphics.Path;

public class MathPlusShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  /**
   * Only index 0 exists, matching getAdjustCount of 1.
   */
  @Override
  protected int getDefaultAdjust(int index)
  {
    if (index != 0)
      throw new IndexOutOfBoundsException(Integer.toString(index));
    return 23520;
  }

  @Override
  protected void buildPath()
  {
    int height = this.bounds.height();
    int width = this.bounds.width();
    int min = Math.min(width, height);
    // Common guide values; not all of them are used by this shape
    int minSixth = min / 6;
    int minSixthAlt = min / 6;
    int minSixteenth = min / 16;
    int minThirtySecond = min / 32;
    int halfHeight = height / 2;
    int thirdHeight = height / 3;
    int quarterHeight = height / 4;
    int fifthHeight = height / 5;
    int sixthHeight = height / 6;
    int eighthHeight = height / 8;
    int halfWidth = width / 2;
    int thirdWidth = width / 3;
    int quarterWidth = width / 4;
    int fifthWidth = width / 5;
    int sixthWidth = width / 6;
    int eighthWidth = width / 8;
    int twelfthWidth = width / 12;
    int thirtySecondWidth = width / 32;
    // The 73490 ceiling equals the arm fraction. Since min never exceeds width or height,
    // halfThickness stays within the arms apart from truncation.
    float adjust = clamp(0.0F, this.adjustValues[0], 73490.0F);
    // Int products truncate first. For width 200, height 100 and the default adjust, halfSpanX is
    // 73, halfSpanY is 36 and halfThickness is 11.76. The bars then span x 27 to 173 and y 14 to
    // 86. These products stay in int range only for sides up to 29221.
    float halfSpanX = width * 73490 / 200000;
    float halfSpanY = height * 73490 / 200000;
    float halfThickness = min * adjust / 200000.0F;
    float left = halfWidth + 0 - halfSpanX;
    float innerLeft = halfWidth + 0 - halfThickness;
    float innerRight = halfWidth + halfThickness - 0.0F;
    float right = halfWidth + halfSpanX - 0.0F;
    float top = halfHeight + 0 - halfSpanY;
    float innerTop = halfHeight + 0 - halfThickness;
    float innerBottom = halfHeight + halfThickness - 0.0F;
    float bottom = halfHeight + halfSpanY - 0.0F;
    // The text box is the horizontal bar, truncated to ints.
    this.textRect.set((int)left, (int)innerTop, (int)right, (int)innerBottom);
    this.textRect.offset(this.bounds.left, this.bounds.top);
    this.pathBuilder.moveTo(left, innerTop);
    this.pathBuilder.lineTo(innerLeft, innerTop);
    this.pathBuilder.lineTo(innerLeft, top);
    this.pathBuilder.lineTo(innerRight, top);
    this.pathBuilder.lineTo(innerRight, innerTop);
    this.pathBuilder.lineTo(right, innerTop);
    this.pathBuilder.lineTo(right, innerBottom);
    this.pathBuilder.lineTo(innerRight, innerBottom);
    this.pathBuilder.lineTo(innerRight, bottom);
    this.pathBuilder.lineTo(innerLeft, bottom);
    this.pathBuilder.lineTo(innerLeft, innerBottom);
    this.pathBuilder.lineTo(left, innerBottom);
    this.pathBuilder.close();
    Path path = this.pathBuilder.takePath();
    path.offset(this.bounds.left, this.bounds.top);
    this.paths[0] = path;
    this.pathStroked[0] = true;
    this.pathModes[0] = 0;
  }

  @Override
  public int getAdjustCount()
  {
    return 1;
  }

  @Override
  public int getPathCount()
  {
    return 1;
  }

  @Override
  protected boolean isFillDisabled()
  {
    return false;
  }
}
