/*
 * Builds one stroked heart from two cubic curves. The first runs from the top notch at (halfWidth,
 * quarterHeight) to the bottom point (halfWidth, height), and the second mirrors it back about
 * halfWidth. No adjust values are used. The text box and the path are both shifted by the bounds'
 * origin.
 */
package unnamed;

import android.graphics.Path;

public class HeartShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  /**
   * This shape takes no adjust values, so every index is out of range, matching
   * getAdjustCount of 0.
   */
  @Override
  protected int getDefaultAdjust(int index)
  {
    throw new IndexOutOfBoundsException(Integer.toString(index));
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
    // Control points reach outside the bounds. For width 96 and height 90: outerReach is 96 * 49 /
    // 48 = 98, innerReach is 20 and topY is -30. The first curve's controls are therefore (68,
    // -30) and (146, 22).
    float outerReach = width * 49 / 48;
    float innerReach = width * 10 / 48;
    float topY = 0 - thirdHeight;
    float startY = quarterHeight;
    float textLeft = width * 1 / 6;
    float textRight = width * 5 / 6;
    // The text box spans width/6 to 5*width/6 across and quarterHeight to two thirds of the height
    // down, all by int division. For the same bounds that is 16, 22, 80, 60.
    this.textRect.set((int)textLeft, quarterHeight, (int)textRight, height * 2 / 3);
    this.textRect.offset(this.bounds.left, this.bounds.top);
    this.pathBuilder.moveTo(halfWidth, quarterHeight);
    this.pathBuilder.cubicTo(innerReach + halfWidth - 0.0F, topY, outerReach + halfWidth - 0.0F, startY, halfWidth, height);
    this.pathBuilder.cubicTo(halfWidth + 0 - outerReach, quarterHeight, halfWidth + 0 - innerReach, topY, halfWidth, quarterHeight);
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
    return 0;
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
