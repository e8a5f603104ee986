/*
 * Draws a right curly brace as one stroked path in 21600-unit space and maps it onto bounds.
 * adjustValues[0] sets the height of each corner arc and adjustValues[1] the y of the brace's tip.
 * The path has no close call, so it stays an open curve. textRect runs from the left edge to a
 * fixed x.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class RightBraceGeometry extends AbstractAngleShape {
  /**
   * @param index index of the adjustment
   * @return maximum value of the given adjustment
   */
  protected int getDefaultAdjust(int index) {
    switch (index) {
    case 0:
      // Arc height 1800; the tip at 10800 sits at mid-height.
      return 1800;
    case 1:
      return 10800;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  /**
   * Build the path data structure.
   */
  protected void buildPath() {

    PointF currentPoint = new PointF();
    float[] pointArray = new float[4];

    Matrix transformation = new Matrix();

    float scaleX = bounds.width() / 21600.0F;
    float scaleY = bounds.height() / 21600.0F;

    // Now translate back so that we lay where the bounds want me to lay.
    float translateX = bounds.left;
    float translateY = bounds.top;

    transformation.preScale(scaleX, scaleY);
    transformation.postTranslate(translateX, translateY);

    float adjustment1 = adjustValues[0];
    float adjustment2 = adjustValues[1];

    float coord1 = 21600 - adjustment1;
    // With defaults the upper vertical runs down to 10800 - 1800 = 9000, and after the tip the
    // lower one resumes at coord3 = 12600.
    float coord2 = 0 + adjustment2 - adjustment1;
    float coord3 = adjustment2 + adjustment1 - 0;
    // With the default 1800: 9598 * 1800 / 32768 = 527.2 units, the text box's top inset; coord5 =
    // 21072.8 is its bottom.
    float coord4 = 9598 * adjustment1 / 32768;
    float coord5 = 21600 - coord4;
    float coord6 = 1 * (Math.min(adjustment2, 21600 - adjustment2)) / 1 / 2;
    float coord7 = 21600 - 2 * adjustment1 / 1;



    Path p = new Path();


    currentPoint.set(0, 0);
    pathStroked[0] = true;
    pointArray[0] = 0;
    pointArray[1] = 0;
    PathDataApplier.moveTo(p, currentPoint, pointArray, 2);

    pointArray[0] = 10800;
    pointArray[1] = adjustment1;
    PathDataApplier.quadrantArcsA(p, currentPoint, pointArray, 2);

    pointArray[0] = 10800;
    pointArray[1] = coord2;
    PathDataApplier.lineTo(p, currentPoint, pointArray, 2);

    pointArray[0] = 21600;
    pointArray[1] = adjustment2;
    pointArray[2] = 10800;
    pointArray[3] = coord3;
    // Four floats give two arcs: out to the tip at (21600, adjustment2), then back to (10800,
    // coord3).
    PathDataApplier.quadrantArcsB(p, currentPoint, pointArray, 4);

    pointArray[0] = 10800;
    pointArray[1] = coord1;
    PathDataApplier.lineTo(p, currentPoint, pointArray, 2);

    pointArray[0] = 0;
    pointArray[1] = 21600;
    // Ends at the bottom-left corner (0, 21600), leaving the path open.
    PathDataApplier.quadrantArcsB(p, currentPoint, pointArray, 2);

    p.transform(transformation);



    // Assign path structure
    paths[0] = p;
    // The right edge sits at a fixed 7637 units whatever the adjustments are.
    int r = (int)(scaleX * 7637 + translateX);
    int b = (int)(scaleY * coord5 + translateY);

    textRect.set((int)(0 * scaleX + translateX),
          (int)(coord4 * scaleY + translateY),
          r, b);
  }

  public int getAdjustCount() {
    return 2;
  }

  public int getPathCount() {
    return 1;
  }


}
