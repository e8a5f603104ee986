/*
 * Draws a bevel in a 21600-unit design square and maps it onto bounds with one matrix that scales
 * and then translates. The adjust value sets how far an inner rectangle is inset from the outer
 * edge. buildPath fills ten slots of paths, pathStroked and pathModes: the outer outline, the
 * inner rectangle, four open corner diagonals, and four closed edge faces, each face with its own
 * mode from 1 to 4. textRect becomes the inner rectangle in pixels, and getPathCount must stay
 * equal to the number of slots buildPath fills.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class BevelGeometry extends AbstractAngleShape
{
  @Override
  public int getAdjustCount()
  {
    return 1;
  }

  /**
   * Index 0 is the only adjust slot, and its default of 2700 insets the inner rectangle by one
   * eighth of the 21600-unit side; any other index throws.
   */
  @Override
  protected int getDefaultAdjust(int index) {
    switch (index) {
      case 0:
        return 2700;
    }
    throw new IndexOutOfBoundsException(Integer.toString(index));
  }

  @Override
  protected void buildPath()
  {
    PointF textOff = new PointF();
    float[] pts = new float[6];
    Matrix matrix = new Matrix();
    float kw = 21600;
    float kh = 21600;
    float xscale = bounds.width() / kw;
    float yscale = bounds.height() / kh;
    float origin_x = bounds.left;
    float origin_y = bounds.top;
    // The scale is applied before the translation, so a design point x maps to bounds.left + x *
    // xscale; with a width of 200, x = 2700 maps to left + 25.
    matrix.preScale(xscale, yscale);
    matrix.postTranslate(origin_x, origin_y);
    // right and bottom are the inner rectangle's far edges, and with adj at 2700 both are 18900.
    // Because kw equals kh, right and bottom always hold the same value.
    float adj = adjustValues[0];
    float right = kw - adj;
    float bottom = kh - adj;
    float halfAdj = 1f * adj / 2;
    float threeHalfAdj = 3f * adj / 2;
    float cx = right + halfAdj - 0;
    float cy = halfAdj + bottom - 0;
    {
      // Each block builds one path in design units and then transforms it by the matrix. textOff
      // and pts are shared by every block, so textOff is reset to zero before each one.
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[0] = true;
      pts[0] = 0; pts[1] = 0;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pts[0] = 0; pts[1] = kh;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      pts[0] = kw; pts[1] = 0;
      PathDataApplier.relativeLineTo(p, textOff, pts, 2);
      pts[0] = kw; pts[1] = 0;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      p.close();
      p.transform(matrix);
      paths[0] = p;
      pathModes[0] = 0;
    }
    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[1] = true;
      pts[0] = adj; pts[1] = adj;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pathModes[1] = -1;
      pts[0] = adj; pts[1] = bottom;
      pts[2] = right; pts[3] = bottom;
      pts[4] = right; pts[5] = adj;
      // A count of 6 passes the three remaining corners of the inner rectangle in a single call.
      PathDataApplier.lineTo(p, textOff, pts, 2*3);
      p.close();
      p.transform(matrix);
      paths[1] = p;
      pathModes[1] = 0;
    }
    {
      // This is an open line from the outer top-left corner to the inner one; it is not closed, so
      // it contributes only a stroke. The next three blocks do the same for the other corners.
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[2] = true;
      pts[0] = 0; pts[1] = 0;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pathModes[2] = -1;
      pts[0] = adj; pts[1] = adj;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      p.transform(matrix);
      paths[2] = p;
      pathModes[2] = 0;
    }  
    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[3] = true;
      pts[0] = 0; pts[1]= kh;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pathModes[3] = -1;
      pts[0] = adj; pts[1] = bottom;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      p.transform(matrix);
      paths[3] = p;
      pathModes[3] = 0;
    }
    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[4] = true;
      pts[0] = kw; pts[1] = kh;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pathModes[4] = -1;
      pts[0] = right; pts[1] = bottom;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      p.transform(matrix);
      paths[4] = p;
      pathModes[4] = 0;
    }
    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[5] = true;
      pts[0] = kw; pts[1] = 0;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pathModes[5] = -1;
      pts[0] = right; pts[1] = adj;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      p.transform(matrix);
      paths[5] = p;
      pathModes[5] = 0;
    }
    {
      // This block builds the bottom face, a trapezoid between the outer bottom edge and the inner
      // one, with mode 4. The next three blocks build the right, top and left faces with modes 3,
      // 2 and 1.
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[6] = true;
      pts[0] = 0;  pts[1] = kh;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pts[0] = 0; pts[1] = kh;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      pts[0] = adj; pts[1] =  right;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      pts[0] = bottom; pts[1] = right;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      pts[0] = kw; pts[1] = kh;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      p.close();
      p.transform(matrix);
      paths[6] = p;
      pathModes[6] = 4;
    }

    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[7] = true;
      pts[0] = kw; pts[1] =kh;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pts[0] = bottom; pts[1] = right;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      pts[0] = right; pts[1] = adj;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      pts[0] = kw; pts[1] =0;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      p.close();
      p.transform(matrix);
      paths[7] = p;
      pathModes[7] = 3;
    }
    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[8] = true;
      pts[0] =  0;  pts[1] = 0;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pts[0] = adj;  pts[1] =adj;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      pts[0] = right;  pts[1] =adj;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      pts[0] = kw; pts[1] = 0;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      p.close();
      p.transform(matrix);
      paths[8] = p;
      pathModes[8] = 2;
    }
    {
      Path p = new Path();
      textOff.set(0, 0);
      pathStroked[9] = true;
      pts[0] = 0; pts[1] = 0;
      PathDataApplier.moveTo(p, textOff, pts, 2);
      pts[0] = adj; pts[1] = adj;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      pts[0] = adj; pts[1] = right;
      PathDataApplier.lineTo(p, textOff, pts, 2);
      pts[0] =  0; pts[1] = kh;
      PathDataApplier.lineTo(p, textOff, pts, 2);

      p.close();
      p.transform(matrix);
      paths[9] = p;
      pathModes[9] = 1;
    }

    // textRect is the inner rectangle in pixels, truncated to int. For bounds at (0,0) sized 200
    // by 200 with adj at 2700, it is (25, 25, 175, 175).
    textRect.set((int)(origin_x + adj * xscale),
          (int)(origin_y + adj * yscale),
          (int)(origin_x + right * xscale),
          (int)(origin_y + bottom * yscale));
  }

  @Override
  public int getPathCount() {
    // Must match the ten entries filled in buildPath.
    return 10;
  }
}
