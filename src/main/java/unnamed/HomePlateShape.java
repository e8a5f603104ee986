/*
 * Builds a pentagon path: a rectangle whose right end narrows to a point at mid-height. The single
 * adjust value, default 50000, sets how far the point's base lies from the right edge in 100000ths
 * of the shorter side. buildPath puts the result in paths[0], stroked with mode 0. The text
 * rectangle covers the body and half of the point.
 */
package unnamed;

import android.graphics.Path;

public class HomePlateShape extends AbstractTrigShape
{
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected int getDefaultAdjust(int index)
  {
    // Only adjust index 0 exists; any other index throws.
    if (index != 0)
      throw new IndexOutOfBoundsException(Integer.toString(index));
    return 50000;
  }

  @Override
  protected void buildPath()
  {
    int height = bounds.height();
    int width = bounds.width();
    int min = Math.min(width, height);
    int minDiv6a = min / 6;
    int minDiv6b = min / 6;
    int minDiv16 = min / 16;
    int minDiv32 = min / 32;
    int heightDiv2 = height / 2;
    int heightDiv3 = height / 3;
    int heightDiv4 = height / 4;
    int heightDiv5 = height / 5;
    int heightDiv6 = height / 6;
    int heightDiv8 = height / 8;
    int widthDiv2 = width / 2;
    int widthDiv3 = width / 3;
    int widthDiv4 = width / 4;
    int widthDiv5 = width / 5;
    int widthDiv6 = width / 6;
    int widthDiv8 = width / 8;
    int widthDiv12 = width / 12;
    int widthDiv32 = width / 32;
    // arrowX = width - min * adj / 100000, with adj clamped to [0, 100000 * width / min] so arrowX
    // stays at or above 0. For width 200, height 100 and adj 50000: 200 - 100 * 0.5 = 150.
    float arrowX = width + 0 - min * clamp(0.0F, adjustValues[0], 100000 * width / min) / 100000.0F;
    float halfArrowX = 1.0F * arrowX / 2.0F;
    // The text box runs from the left edge to halfway between arrowX and the right edge: (200 +
    // 150) / 2 = 175.
    textRect.set(0, 0, (int)((width + arrowX) / 2.0F), height);
    textRect.offset(bounds.left, bounds.top);
    // Traced from the origin: top-left, top edge to arrowX, point at (width, height / 2), bottom
    // at arrowX, bottom-left; the path is then moved to the bounds.
    pathBuilder.moveTo(0.0F, 0.0F);
    pathBuilder.lineTo(arrowX, 0.0F);
    pathBuilder.lineTo(width, heightDiv2);
    pathBuilder.lineTo(arrowX, height);
    pathBuilder.lineTo(0.0F, height);
    pathBuilder.close();
    Path path = pathBuilder.takePath();

    path.offset(bounds.left, bounds.top);
    paths[0] = path;

    pathStroked[0] = true;
    pathModes[0] = 0;
  }

  @Override
  public int getPathCount()
  {
    return 1;
  }

  @Override
  public int getAdjustCount()
  {
    return 1;
  }

  @Override
  protected boolean isFillDisabled()
  {
    return false;
  }
}
