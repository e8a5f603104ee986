/*
 * Builds a closed eight-point outline from three adjust values in a 21600-unit square design
 * space, then scales and offsets it into bounds with one matrix; the text rectangle uses the same
 * design coordinates and the same mapping.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class BentUpArrowGeometry extends AbstractAngleShape {

  @Override
  protected int getDefaultAdjust(int index) {
    // Each adjust slot has its own default; any index other than 0, 1 or 2 throws.
    switch (index) {
      case 0:
        return 9257;
      case 1:
        return 18514;
      case 2:
        return 7200;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected void buildPath() {
    PointF lastPoint = new PointF();
    float[] coordinates = new float[16];
    Matrix matrix = new Matrix();
    // Shape coordinates are defined in a 21600 x 21600 space
    float xScale = (float) bounds.width() / 21600;
    float yScale = (float) bounds.height() / 21600;
    float translateX = bounds.left;
    float translateY = bounds.top;
    // Pre-scale followed by post-translate scales a design point first and offsets it second, so
    // design x 21600 lands at bounds.left plus the full width.
    matrix.preScale(xScale, yScale);
    matrix.postTranslate(translateX, translateY);

    float f0 = adjustValues[0];
    float f1 = adjustValues[1];
    float f2 = adjustValues[2];

    // With the defaults, f3 is 0.5 * 9257 + 10800 = 15428.5 and f4 is 21600 + 9257 - 18514 =
    // 12343.
    float f3 = 0.5f * f0 + 10800 - 0;
    float f4 = 21600 + f0 - f1;
    float f5 = 0 + (2 * f1 / 1) - 21600;
    float f6 = 21600 * f0 / f1;
    float f7 = 21600 * f3 / f1;
    // With the defaults, f8 is 21600 * 12343 / 18514, about 14400; a zero f1 makes this float
    // division give an infinite or NaN coordinate rather than throw.
    float f8 = 21600 * f4 / f1;
    float f9 = 21600 * 1 * (0 + (f1 + f2 - 0)) / 2 / f1;
    float f10 = f1 * 1 / 2;
    float f11 = (0 + f4 - f3) * f2 / (0 + f0 - f3);

    Path path = new Path();
    lastPoint.set(0, 0);
    pathStroked[0] = true;

    coordinates[0] = f3;
    coordinates[1] = 0;
    PathDataApplier.moveTo(path, lastPoint, coordinates, 2);
    coordinates[0] = f0;
    coordinates[1] = f2;
    coordinates[2] = f4;
    coordinates[3] = f2;
    coordinates[4] = f4;
    coordinates[5] = f8;
    coordinates[6] = 0;
    coordinates[7] = f8;
    coordinates[8] = 0;
    coordinates[9] = 21600;
    coordinates[10] = f1;
    coordinates[11] = 21600;
    coordinates[12] = f1;
    coordinates[13] = f2;
    coordinates[14] = 21600;
    coordinates[15] = f2;
    PathDataApplier.lineTo(path, lastPoint, coordinates, 16);
    path.close();
    path.transform(matrix);

    paths[0] = path;

    // The text box spans design x 0 to f1 and y f8 to the bottom edge, converted with the same
    // scale and offset as the path.
    textRect.set((int) (translateX + 0 * xScale), (int) (translateY + f8 * yScale),
        (int) (translateX + f1 * xScale), (int) (translateY
            + 21600 * yScale));
  }

  @Override
  public int getAdjustCount() {
    return 3;
  }

  @Override
  public int getPathCount() {
    return 1;
  }
}
