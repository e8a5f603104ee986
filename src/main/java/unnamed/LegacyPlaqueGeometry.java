package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class LegacyPlaqueGeometry
  extends AbstractAngleShape {
  /**
   * The single handle's default is 3600 in the 21600-unit shape space.
   */
  @Override
  protected int getDefaultAdjust(int handle) {
    // octagon shape has only one handle
    if (handle != 0) {
      throw new IndexOutOfBoundsException(Integer.toString(handle));
    }
    return 3600;
  }

  @Override
  protected void buildPath() {
    // Points to compute quadrant arcs
    PointF arcPoints = new PointF();

    // Points for paths
    float[] meshPoints = new float[2];

    //
    // This matrix is used to transform the shape
    //
    Matrix mtx = new Matrix();
    // The path is built in a 21600 by 21600 unit square. Scale is applied before translation, so
    // the offset stays in pixels.
    float scaleX = bounds.width() / 21600.0F;
    float scaleY = bounds.height() / 21600.0F;
    float dx = bounds.left;
    float dy = bounds.top;
    mtx.preScale(scaleX, scaleY);
    mtx.postTranslate(dx, dy);

    //
    // For octagonal shape:
    //
    float x1 = adjustValues[0];
    // Corner points mirror each other; x1 = 3600 gives x2 = y2 = 18000.
    float x2 = 21600.0F - x1;
    float y2 = 21600.0F - x1;
    // x1 / sqrt(2)
    float x3 = 7071.0F * x1
      / 10000.0F;
    float x4 = 21600.0F - x3;
    float y3 = 21600.0F - x3;

    Path mainPath = new Path();

    //
    // Move to first point
    //
    arcPoints.set(0, 0);
    pathStroked[0] = true;

    meshPoints[0] = x1;
    meshPoints[1] = 0;
    PathDataApplier.moveTo(mainPath, arcPoints, meshPoints, 2);

    //
    // Arc to point 2
    //
    meshPoints[0] = 0;
    meshPoints[1] = x1;
    PathDataApplier.quadrantArcsB(mainPath, arcPoints, meshPoints, 2);

    //
    // Line to point 3
    //
    meshPoints[0] = 0;
    meshPoints[1] = y2;
    PathDataApplier.lineTo(mainPath, arcPoints, meshPoints, 2);

    //
    // Arc to point 4
    //
    meshPoints[0] = x1;
    meshPoints[1] = 21600.0F;
    PathDataApplier.quadrantArcsA(mainPath, arcPoints, meshPoints, 2);

    //
    // Line to point 5
    //
    meshPoints[0] = x2;
    meshPoints[1] = 21600.0F;
    PathDataApplier.lineTo(mainPath, arcPoints, meshPoints, 2);

    //
    // Arc to point 6
    //
    meshPoints[0] = 21600.0F;
    meshPoints[1] = y2;
    PathDataApplier.quadrantArcsB(mainPath, arcPoints, meshPoints, 2);

    //
    // Line to point 7
    //
    meshPoints[0] = 21600.0F;
    meshPoints[1] = x1;
    PathDataApplier.lineTo(mainPath, arcPoints, meshPoints, 2);

    //
    // Arc to point 1
    //
    meshPoints[0] = x2;
    meshPoints[1] = 0;
    PathDataApplier.quadrantArcsA(mainPath, arcPoints, meshPoints, 2);

    //
    // Close path
    //
    mainPath.close();

    //
    // Transform the path & Add it to the result
    //
    mainPath.transform(mtx);

    paths[0] = mainPath;

    // The text box uses fixed insets whatever the handle value; at width 216 px the scale is 0.01
    // and the left inset is 18 px.
    textRect.set(
      (int) (dx + 1800 * scaleX),
      (int) (dy + 1350 * scaleY),
      (int) (dx + 19800 * scaleX),
      (int) (dy + 20250 * scaleY));
  }

  @Override
  public int getAdjustCount() {
    return 1;
  }

  @Override
  public int getPathCount() {
    return 1;
  }
}
