/*
 * Builds five paths in a 21600 by 21600 design space and maps each into bounds with one
 * scale-then-translate matrix. The five are a closed outer outline, two open inner curves near the
 * top, and two open vertical strokes. Two adjust values set the horizontal inset a and the top
 * band depth a2. Every path is traced through PathDataApplier calls that share one reused
 * coordinate buffer and point. The text rectangle is derived from the same adjust values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class WaveShape2 extends AbstractAngleShape {
  @Override
  protected int getDefaultAdjust(int adjIndex) {
    switch (adjIndex) {
      case 0:
        // The defaults are 5400 and 2700, a quarter and an eighth of 21600.
        return 10800 / 2;
      case 1:
        return 10800 / 4;
      default: {
        throw new IndexOutOfBoundsException(Integer.toString(adjIndex));
      }
    }
  }

  @Override
  protected void buildPath() {
    PointF ptSrc = new PointF();
    float[] rgCoord = new float[10];
    Matrix mtx = new Matrix();
    // the geometry is defined in a 21600 x 21600 space and scaled to the bounds
    float dx2 = bounds.width() / 21600f;
    float dy2 = bounds.height() / 21600f;
    float dx1 = bounds.left;
    float dy1 = bounds.top;
    // The matrix scales first and then adds the bounds origin. For example, width 216 gives dx2
    // 0.01, so design x 10800 maps to left + 108.
    mtx.preScale(dx2, dy2);
    mtx.postTranslate(dx1, dy1);
    float a = adjustValues[0];
    float a2 = adjustValues[1];
    // x1 to x4 step right from a in increments of 675, and x5 to x9 mirror a and x1 to x4 across
    // 21600. With a at 5400: x1 is 6075, x4 is 8100, x5 is 16200, x6 is 13500 and x9 is 15525.
    float x1 = a + (10800 / 16) - 0;
    float x2 = x1 + (10800 / 16) - 0;
    float x3 = x2 + (10800 / 16) - 0;
    float x4 = x3 + (10800 / 16) - 0;
    float x9 = 21600 - x1;
    float x8 = 21600 - x2;
    float x7 = 21600 - x3;
    float x6 = 21600 - x4;
    float x5 = 21600 - a;
    // y2, y3 and y4 are one, two and three quarters of a2. With a2 at 2700 they are 675, 1350 and
    // 2025, y5 is 9450, y7 is 20925 and y8 is 18900.
    float y2 = 1f * a2 / 4;
    float y3 = y2 * 2 / 1;
    float y4 = y2 * 3 / 1;
    float y5 = 10800 + (0) - y3;
    float y8 = 21600 - a2;
    float y7 = 21600 - y2;
    float y6 = 10800 + (0) - 10800 / 4;
    Path pathOuter = new Path();
    // Each PathDataApplier call on a path receives ptSrc, which is reset to the origin before each
    // new path starts.
    ptSrc.set(0, 0);
    // Only the outer path is closed. The four later paths stay open and set pathModes to -1.
    pathStroked[0] = true;
    rgCoord[0] = (0);
    rgCoord[1] = (0);
    PathDataApplier.moveTo(pathOuter, ptSrc, rgCoord, 2);
    rgCoord[0] = (x3);
    rgCoord[1] = (0);
    PathDataApplier.lineTo(pathOuter, ptSrc, rgCoord, 2);
    rgCoord[0] = (x4);
    rgCoord[1] = (y2);
    // The last argument is the number of rgCoord entries filled for the call. Entries beyond it
    // still hold values from earlier calls.
    PathDataApplier.quadrantArcsA(pathOuter, ptSrc, rgCoord, 2);
    rgCoord[0] = (x4);
    rgCoord[1] = (a2);
    rgCoord[2] = (x6);
    rgCoord[3] = (a2);
    rgCoord[4] = (x6);
    rgCoord[5] = (y2);
    // Six coordinates carry three points to a single lineTo call.
    PathDataApplier.lineTo(pathOuter, ptSrc, rgCoord, 6);
    rgCoord[0] = (x7);
    rgCoord[1] = (0);
    PathDataApplier.quadrantArcsB(pathOuter, ptSrc, rgCoord, 2);
    rgCoord[0] = (21600);
    rgCoord[1] = (0);
    rgCoord[2] = (10800 * 7 / 4);
    rgCoord[3] = (y5);
    rgCoord[4] = (21600);
    rgCoord[5] = (y8);
    rgCoord[6] = (x5);
    rgCoord[7] = (y8);
    rgCoord[8] = (x5);
    rgCoord[9] = (y7);
    // Ten coordinates carry five points. Along the right edge the outline dips in to (18900, y5)
    // between the top corner and y8, then turns in to x5.
    PathDataApplier.lineTo(pathOuter, ptSrc, rgCoord, 10);
    rgCoord[0] = (x9);
    rgCoord[1] = (21600);
    PathDataApplier.quadrantArcsB(pathOuter, ptSrc, rgCoord, 2);
    rgCoord[0] = (x1);
    rgCoord[1] = (21600);
    PathDataApplier.lineTo(pathOuter, ptSrc, rgCoord, 2);
    rgCoord[0] = (a);
    rgCoord[1] = (y7);
    PathDataApplier.quadrantArcsA(pathOuter, ptSrc, rgCoord, 2);
    rgCoord[0] = (a);
    rgCoord[1] = (y8);
    rgCoord[2] = (0);
    rgCoord[3] = (y8);
    rgCoord[4] = (10800 * 1 / 4);
    rgCoord[5] = (y5);
    // The left side mirrors the right side, with a notch at x 2700 and height y5.
    PathDataApplier.lineTo(pathOuter, ptSrc, rgCoord, 6);
    // close joins (2700, y5) back to the origin.
    pathOuter.close();
    // The matrix is applied only after tracing, so every coordinate above stays in design units.
    pathOuter.transform(mtx);
    paths[0] = pathOuter;
    Path pathInner = new Path();
    ptSrc.set(0, 0);
    pathStroked[1] = true;
    rgCoord[0] = (x4);
    rgCoord[1] = (y2);
    PathDataApplier.moveTo(pathInner, ptSrc, rgCoord, 2);
    pathModes[1] = -1;
    rgCoord[0] = (x3);
    rgCoord[1] = (y3);
    PathDataApplier.quadrantArcsB(pathInner, ptSrc, rgCoord, 2);
    rgCoord[0] = (x1);
    rgCoord[1] = (y3);
    PathDataApplier.lineTo(pathInner, ptSrc, rgCoord, 2);
    rgCoord[0] = (a);
    rgCoord[1] = (y4);
    rgCoord[2] = (x1);
    rgCoord[3] = (a2);
    // Four coordinates give two arc endpoints, (a, y4) and then (x1, a2), so the curve turns back
    // up to the band.
    PathDataApplier.quadrantArcsA(pathInner, ptSrc, rgCoord, 4);
    rgCoord[0] = (x4);
    rgCoord[1] = (a2);
    PathDataApplier.lineTo(pathInner, ptSrc, rgCoord, 2);
    pathInner.transform(mtx);
    paths[1] = pathInner;
    // This path mirrors the previous one across x 10800, using x6, x7, x9 and x5 in place of x4,
    // x3, x1 and a.
    Path pathInner1 = new Path();
    ptSrc.set(0, 0);
    pathStroked[2] = true;
    rgCoord[0] = (x6);
    rgCoord[1] = (y2);
    PathDataApplier.moveTo(pathInner1, ptSrc, rgCoord, 2);
    pathModes[2] = -1;
    rgCoord[0] = (x7);
    rgCoord[1] = (y3);
    PathDataApplier.quadrantArcsB(pathInner1, ptSrc, rgCoord, 2);
    rgCoord[0] = (x9);
    rgCoord[1] = (y3);
    PathDataApplier.lineTo(pathInner1, ptSrc, rgCoord, 2);
    rgCoord[0] = (x5);
    rgCoord[1] = (y4);
    rgCoord[2] = (x9);
    rgCoord[3] = (a2);
    PathDataApplier.quadrantArcsA(pathInner1, ptSrc, rgCoord, 4);
    rgCoord[0] = (x6);
    rgCoord[1] = (a2);
    PathDataApplier.lineTo(pathInner1, ptSrc, rgCoord, 2);
    pathInner1.transform(mtx);
    paths[2] = pathInner1;
    // Paths 3 and 4 are straight vertical strokes at x = a and x = x5, running from y4 down to y8.
    Path path1A = new Path();
    ptSrc.set(0, 0);
    pathStroked[3] = true;
    rgCoord[0] = (a);
    rgCoord[1] = (y4);
    PathDataApplier.moveTo(path1A, ptSrc, rgCoord, 2);
    pathModes[3] = -1;
    rgCoord[0] = (a);
    rgCoord[1] = (y8);
    PathDataApplier.lineTo(path1A, ptSrc, rgCoord, 2);
    path1A.transform(mtx);
    paths[3] = path1A;
    Path path2A = new Path();
    ptSrc.set(0, 0);
    pathStroked[4] = true;
    rgCoord[0] = (x5);
    rgCoord[1] = (y4);
    PathDataApplier.moveTo(path2A, ptSrc, rgCoord, 2);
    pathModes[4] = -1;
    rgCoord[0] = (x5);
    rgCoord[1] = (y8);
    PathDataApplier.lineTo(path2A, ptSrc, rgCoord, 2);
    path2A.transform(mtx);
    paths[4] = path2A;
    // The corners (a, a2) and (x5, 21600) are converted with the same scale and offset as mtx; for
    // example, a at 5400 with width 216 and left 0 gives a left edge of 54.
    textRect.set((int) (a * dx2 + dx1), (int) (a2 * dy2 + dy1), (int) (x5 * dx2 + dx1), (int) (21600 * dy2 + dy1));
  }

  @Override
  public int getAdjustCount() {
    return 2;
  }

  @Override
  public int getPathCount() {
    return 5;
  }
}
