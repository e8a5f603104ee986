/*
 * Builds a sun outline for a shape's bounds: eight closed triangular rays plus a closed circle,
 * all in one path. Positions are worked out in 100000ths of the width and height from the top-left
 * corner, then the path is moved to bounds.left and bounds.top. The single adjust value, clamped,
 * sets the circle's radius, and the ray bases follow from it. buildPath also sets textRect and
 * fills slot 0 of paths, pathStroked and pathModes.
 */
package unnamed;

import android.graphics.Path;

public class SunShape extends AbstractTrigShape
{
  /**
   * Reused for every build; takePath hands the finished Path out of it.
   */
  protected PathBuilder pathBuilder = new PathBuilder();

  @Override
  protected int getDefaultAdjust(int index)
  {
    // Only adjust index 0 exists, defaulting to 25000; any other index throws, matching
    // getAdjustCount.
    switch (index)
    {
      case 0:
        return 25000;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected boolean isFillDisabled()
  {
    return false;
  }

  @Override
  protected void buildPath()
  {
    int top = bounds.top;
    int bottom = bounds.bottom;
    int left = bounds.left;
    int right = bounds.right;
    int width = right - left;
    int height = bottom - top;

    int minSide = Math.min(width, height);
    int insetX = minSide / 6;
    int insetY = minSide / 6;
    int smallInset = minSide / 16;
    int tinyInset = minSide / 32;

    int halfHeight = height / 2;
    int deltaHeight1 = height / 3;
    int deltaHeight2 = height / 4;
    int deltaHeight3 = height / 5;
    int deltaHeight4 = height / 6;
    int deltaHeight5 = height / 8;

    int halfWidth = width / 2;
    int deltaWidth1 = width / 3;
    int deltaWidth2 = width / 4;
    int deltaWidth3 = width / 5;
    int deltaWidth4 = width / 6;
    int deltaWidth5 = width / 8;
    int deltaWidth6 = width / 12;
    int deltaWidth7 = width / 32;

    // With the default 25000 the radius is 25000, so the circle spans 25% to 75% of each side; the
    // clamp keeps the radius between 3125 and 37500.
    float tol = clamp(12500F, adjustValues[0], 46875F);
    float radius = 50000F - tol;
    // With radius 25000, cosOffset is about 23097, sinOffset about 9567 and diagOffset about
    // 17677.
    float cosOffset = 30274F * radius / 32768F;
    float sinOffset = 12540F * radius / 32768F;
    float cosFar = 50000F + cosOffset - 0.0F;
    float sinFar = 50000F + sinOffset - 0.0F;
    float diagOffset = 23170F * radius / 32768F;
    float diagFar = 50000F + diagOffset - 0.0F;
    float diagNear = 50000F - diagOffset;
    // With cosOffset about 23097, near1 is (50000 - 23097) x 3 / 4, about 20177, and far1 about
    // 79823.
    float near1 = (50000F - cosOffset) * 3F / 4F;
    float near2 = (50000F - sinOffset) * 3F / 4F;
    float near3 = 3662F + near1 - 0.0F;
    float near4 = 3662F + near2 - 0.0F;
    float near5 = near2 + 12500F - 0.0F;
    float far1 = 100000F - near1;
    float far3 = 100000F - near3;
    float far4 = 100000F - near4;
    float far5 = 100000F - near5;
    // Integer multiplication and division, truncated before conversion to float, place the
    // diagonal ray tips independently of the adjust value.
    float tipRightX = width * 18436 / 21600;
    float tipTopY = height * 3163 / 21600;
    float tipLeftX = width * 3163 / 21600;
    float tipBottomY = height * 18436 / 21600;
    float textRight = width * diagFar / 100000F;
    float textLeft = width * diagNear / 100000F;
    float xNear1 = width * near1 / 100000F;
    float xNear3 = width * near3 / 100000F;
    float xNear4 = width * near4 / 100000F;
    float xNear5 = width * near5 / 100000F;
    float xFar1 = width * far1 / 100000F;
    float xFar3 = width * far3 / 100000F;
    float xFar4 = width * far4 / 100000F;
    float xFar5 = width * far5 / 100000F;
    float circleX = tol * width / 100000F;
    float radiusX = width * radius / 100000F;
    float radiusY = radius * height / 100000F;
    float yNear1 = near1 * height / 100000F;
    float yNear3 = near3 * height / 100000F;
    float yNear4 = near4 * height / 100000F;
    float yNear5 = near5 * height / 100000F;
    float yFar1 = far1 * height / 100000F;
    float yFar3 = far3 * height / 100000F;
    float yFar4 = far4 * height / 100000F;
    float yFar5 = far5 * height / 100000F;

    // The text box spans diagNear to diagFar on both axes, about 32.3% to 67.7% with the default
    // adjust, then is moved to the bounds.
    textRect.set((int) textLeft, (int) (diagNear * height / 100000F), (int) textRight, (int) (diagFar * height / 100000F));
    textRect.offset(left, top);

    // eight triangular rays around a central circle
    pathBuilder.moveTo(width, halfHeight);
    // Each ray runs from its tip to two base points and is closed on its own; starting at the
    // right tip, the rays go round through the top, left and bottom.
    pathBuilder.lineTo(xFar1, yFar5);
    pathBuilder.lineTo(xFar1, yNear5);
    pathBuilder.close();
    pathBuilder.moveTo(tipRightX, tipTopY);
    pathBuilder.lineTo(xFar3, yNear4);
    pathBuilder.lineTo(xFar4, yNear3);
    pathBuilder.close();
    pathBuilder.moveTo(halfWidth, 0.0F);
    pathBuilder.lineTo(xFar5, yNear1);
    pathBuilder.lineTo(xNear5, yNear1);
    pathBuilder.close();
    pathBuilder.moveTo(tipLeftX, tipTopY);
    pathBuilder.lineTo(xNear4, yNear3);
    pathBuilder.lineTo(xNear3, yNear4);
    pathBuilder.close();
    pathBuilder.moveTo(0.0F, halfHeight);
    pathBuilder.lineTo(xNear1, yNear5);
    pathBuilder.lineTo(xNear1, yFar5);
    pathBuilder.close();
    pathBuilder.moveTo(tipLeftX, tipBottomY);
    pathBuilder.lineTo(xNear3, yFar4);
    pathBuilder.lineTo(xNear4, yFar3);
    pathBuilder.close();
    pathBuilder.moveTo(halfWidth, height);
    pathBuilder.lineTo(xNear5, yFar1);
    pathBuilder.lineTo(xFar5, yFar1);
    pathBuilder.close();
    pathBuilder.moveTo(tipRightX, tipBottomY);
    pathBuilder.lineTo(xFar4, yFar3);
    pathBuilder.lineTo(xFar3, yFar4);
    pathBuilder.close();
    // full circle; angles are in 60000ths of a degree
    pathBuilder.moveTo(circleX, halfHeight);
    // The arc starts at circleX on the horizontal centre line, the circle's leftmost point;
    // separate radii make it an ellipse when the bounds are not square.
    pathBuilder.addArc(radiusX, radiusY, 1.08E07F, 2.16E07F);
    pathBuilder.close();

    Path path = pathBuilder.takePath();
    // The path was built with the origin at the top-left corner, so it is moved here, as textRect
    // was.
    path.offset(left, top);
    paths[0] = path;
    pathStroked[0] = true;
    pathModes[0] = 0;
  }

  @Override
  public int getPathCount()
  {
    // Only slot 0 of paths is filled by buildPath.
    return 1;
  }

  @Override
  public int getAdjustCount()
  {
    return 1;
  }
}
