/*
 * Builds one outline in a 21600-by-21600 unit space and maps it onto bounds. Quarter arcs of
 * radius adjustValues[0] cut the top-left and bottom-right corners of the outline. buildPath
 * scales each point and then offsets it, and computes textRect with the same scale-plus-offset
 * arithmetic so the text box lines up with the drawn path.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class BevelShape extends AbstractAngleShape {
  /**
   * @param index index of the adjustment
   * @return maximum value of the given adjustment
   */
  protected int getDefaultAdjust(int index) {
    switch (index) {
    case 0:
      // Default corner size, in the same 21600-unit space as the path.
      return 2700;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  /**
   * Build the path data structure.
   */
  protected void buildPath() {

    PointF currentPoint = new PointF();
    float[] pointArray = new float[2];

    Matrix transformation = new Matrix();

    float scaleX = bounds.width() / 21600.0F;
    float scaleY = bounds.height() / 21600.0F;

    // Now translate back so that we lay where the bounds want me to lay.
    float translateX = bounds.left;
    float translateY = bounds.top;

    // preScale followed by postTranslate maps a unit point p to p * scale + bounds origin, the
    // same mapping textRect repeats by hand below.
    transformation.preScale(scaleX, scaleY);
    transformation.postTranslate(translateX, translateY);

    float adjustment = adjustValues[0];

    float coord1 = 21600 - adjustment;
    float coord2 = 21600 - adjustment;
    // Text inset from each side: with the default 2700 it is 2929 * 2700 / 10000 = 790.83 units.
    float coord3 = 2929 * adjustment / 10000;
    float coord4 = 21600 - coord3;
    float coord5 = 21600 - coord3;

    Path p = new Path();

    currentPoint.set(0, 0);
    pathStroked[0] = true;
    pointArray[0] = adjustment;
    pointArray[1] = 0;
    PathDataApplier.moveTo(p, currentPoint, pointArray, 2);

    pointArray[0] = 0;
    pointArray[1] = adjustment;
    // Rounds the top-left corner from (adjustment, 0) down to (0, adjustment).
    PathDataApplier.quadrantArcsA(p, currentPoint, pointArray, 2);

    pointArray[0] = 0;
    pointArray[1] = 21600;
    PathDataApplier.lineTo(p, currentPoint, pointArray, 2);

    pointArray[0] = coord1;
    pointArray[1] = 21600;
    PathDataApplier.lineTo(p, currentPoint, pointArray, 2);

    pointArray[0] = 21600;
    pointArray[1] = coord2;
    // Rounds the bottom-right corner, ending at (21600, 21600 - adjustment) before the line up the
    // right edge.
    PathDataApplier.quadrantArcsA(p, currentPoint, pointArray, 2);

    pointArray[0] = 21600;
    pointArray[1] = 0;
    PathDataApplier.lineTo(p, currentPoint, pointArray, 2);

    p.close();

    p.transform(transformation);


    // Assign path structure
    paths[0] = p;
    // For bounds 216 wide at left 10 with the default adjustment: 790.83 * 0.01 + 10 = 17.9, cast
    // to 17.
    textRect.set((int)(coord3 * scaleX + translateX),
          (int)(coord3 * scaleY + translateY),
          (int)(coord4 * scaleX + translateX),
          (int)(coord5 * scaleY + translateY));
  }

  public int getAdjustCount() {
    return 1;
  }

  public int getPathCount() {
    return 1;
  }


}
