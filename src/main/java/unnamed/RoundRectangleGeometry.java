/*
 * buildPath alternates straight edges with quarter-arc steps through PathDataApplier, starting at
 * (x1, 0) and reusing one two-float buffer. The same lastPoint is passed to every call. The
 * finished path is mapped from the grid to the bounds by scale-then-translate.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Rounded rectangle built on a 21600 grid and scaled to bounds; one adjustment, default 2700,
 * rounds each corner.
 */
public class RoundRectangleGeometry
  extends AbstractAngleShape
{
  @Override
  protected int getDefaultAdjust(int index)
  {
    if (index != 0) {
      throw new IndexOutOfBoundsException(Integer.toString(index));
    }
    return 2700;
  }
  
  @Override
  public int getAdjustCount()
  {
    return 1;
  }
  
  @Override
  public int getPathCount()
  {
    return 1;
  }
  
  @Override
  protected void buildPath()
  {
    PointF lastPoint = new PointF();
    float[] footprint = new float[2];
    

    Matrix matrix = new Matrix();
    
    float sx = this.bounds.width() / 21600.0f;
    float sy = this.bounds.height() / 21600.0f;
    
    float tx = this.bounds.left;
    float ty = this.bounds.top;
        
    matrix.preScale(sx, sy);
    matrix.postTranslate(tx, ty);
    

    float x1 = this.adjustValues[0];
    // With the default 2700, x2 and y2 are 18900.
    float x2 = 21600.0F - x1;
    float y2 = 21600.0F - x1;
    
    // text rectangle inset
    float inset = 2929.0F * x1 / 10000.0F;
    // 0.2929 is about 1 − cos 45°, so the inset lands where the corner arc crosses the diagonal.
    // The default gives 790.83, which makes x3 = 20809.17.
    float x3 = 21600.0F - inset;
    float y3 = 21600.0F - inset;
    
    Path p = new Path();
    

    lastPoint.set(0.0F, 0.0F);
    this.pathStroked[0] = true;
    footprint[0] = x1;
    footprint[1] = 0.0F;
    PathDataApplier.moveTo(p, lastPoint, footprint, 2);
    footprint[0] = 0.0F;
    footprint[1] = x1;
    // A-type arcs trace the top-left and bottom-right corners, and B-type the bottom-left and
    // top-right. Each ends at the point put in footprint.
    PathDataApplier.quadrantArcsA(p, lastPoint, footprint, 2);
    footprint[0] = 0.0F;
    footprint[1] = y2;
    PathDataApplier.lineTo(p, lastPoint, footprint, 2);
    footprint[0] = x1;
    footprint[1] = 21600.0F;
    PathDataApplier.quadrantArcsB(p, lastPoint, footprint, 2);
    footprint[0] = x2;
    footprint[1] = 21600.0F;
    PathDataApplier.lineTo(p, lastPoint, footprint, 2);
    footprint[0] = 21600.0F;
    footprint[1] = y2;
    PathDataApplier.quadrantArcsA(p, lastPoint, footprint, 2);
    footprint[0] = 21600.0F;
    footprint[1] = x1;
    PathDataApplier.lineTo(p, lastPoint, footprint, 2);
    footprint[0] = x2;
    footprint[1] = 0.0F;
    PathDataApplier.quadrantArcsB(p, lastPoint, footprint, 2);
    p.close();
    // Mapping happens only after the outline is complete, so every value above stays in grid
    // units.
    p.transform(matrix);
    this.paths[0] = p;
    
    // For a bounds 216 wide at left 10, the left edge is (int)(790.83 × 0.01 + 10) = 17.
    this.textRect.set((int)(inset * sx + tx), (int)(inset * sy + ty), (int)(sx * x3 + tx), (int)(sy * y3 + ty));
  }
}
