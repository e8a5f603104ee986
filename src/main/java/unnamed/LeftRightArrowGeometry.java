/*
 * Draws a double-headed horizontal arrow as one closed ten-point polygon in 21600-unit space, then
 * scales and offsets it into bounds, with textRect placed over the shaft. adjustValues[0] is the
 * head length from each end and adjustValues[1] the shaft's top edge, mirrored for the bottom.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LeftRightArrowGeometry extends AbstractAngleShape {
  protected int getDefaultAdjust(int index) {
    switch (index) {
    case 0:
      // Head length 4320; the next case is the shaft top, 5400.
      return 0x10e0;
    case 1:
      return 0x1518;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  protected void buildPath() {
    PointF currentPoint = new PointF();
    float[] pointArray = new float[18];
    Matrix transformation = new Matrix();
    float scaleX = bounds.width() / 21600.0F;
    float scaleY = bounds.height() / 21600.0F;
    float translateX = bounds.left;
    float translateY = bounds.top;
    transformation.preScale(scaleX, scaleY);
    transformation.postTranslate(translateX, translateY);

    float adjustment1 = adjustValues[0];
    float adjustment2 = adjustValues[1];

    float coord1 = 21600 - adjustment1;
    float coord2 = 21600 - adjustment2;
    // Horizontal text inset: with defaults 4320 - 4320 * 5400 / 10800 = 2160, so the text spans x
    // 2160 to 19440.
    float coord3 = 0 + adjustment1 - adjustment1 * adjustment2 / 10800;
    float coord4 = 21600 - coord3;

    Path p = new Path();

    currentPoint.set(0, 0);
    pathStroked[0] = true;
    pointArray[0] = 0;
    pointArray[1] = 10800;
    PathDataApplier.moveTo(p, currentPoint, pointArray, 2);

    pointArray[0] = adjustment1;
    pointArray[1] = 21600;
    pointArray[2] = adjustment1;
    pointArray[3] = coord2;
    pointArray[4] = coord1;
    pointArray[5] = coord2;
    pointArray[6] = coord1;
    pointArray[7] = 21600;
    pointArray[8] = 21600;
    pointArray[9] = 10800;
    pointArray[10] = coord1;
    pointArray[11] = 0;
    pointArray[12] = coord1;
    pointArray[13] = adjustment2;
    pointArray[14] = adjustment1;
    pointArray[15] = adjustment2;
    pointArray[16] = adjustment1;
    pointArray[17] = 0;
    // Nine points, 18 floats, run from the left head's lower corner along the shaft bottom, around
    // the right tip and back along the top; close joins the last point to the start at (0, 10800).
    PathDataApplier.lineTo(p, currentPoint, pointArray, 18);

    p.close();
    p.transform(transformation);
    paths[0] = p;
    // Vertically the text box is the shaft: 5400 to 16200 with defaults.
    textRect.set((int)(coord3 * scaleX + translateX), (int)(adjustment2 * scaleY + translateY),
            (int)(coord4 * scaleX + translateX), (int)(coord2 * scaleY + translateY));
  }

  public int getAdjustCount() {
    return 2;
  }

  public int getPathCount() {
    return 1;
  }
}
