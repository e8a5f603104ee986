/*
 * Builds a horizontal scroll-like outline in a 21600-unit design square, then scales and moves it
 * into the shape bounds. One adjust value a, 2700 by default, sets the size of the end curves.
 * buildPath fills all five entries of paths and pathStroked, sets pathModes for the four detail
 * paths, and then sets textRect to the inner area. Every coordinate is a multiple of a, or 21600
 * minus one.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class HorizontalScrollGeometry
  extends AbstractAngleShape
{
  @Override
  public int getAdjustCount() 
  {
    return 1;
  }
  
  @Override
  protected int getDefaultAdjust(int paramInt)
  {
    // Only index 0 exists, matching the single adjust value.
    if (paramInt != 0) {
      throw new IndexOutOfBoundsException(Integer.toString(paramInt));
    }
    return 2700;
  }
  
  @Override
  public int getPathCount()
  {
    return 5;
  }
  
  @Override
  protected void buildPath()
  {
    PointF localPointF = new PointF();
    float[] arrayOfFloat = new float[8];
    Matrix localMatrix = new Matrix();
    // The scale factors map the design square onto the bounds; for 216-pixel bounds each unit is
    // 0.01 pixel. The matrix scales first and adds the bounds offset afterward.
    float f1 = this.bounds.width() / 21600.0F;
    float f2 = this.bounds.height() / 21600.0F;
    float f3 = this.bounds.left;
    float f4 = this.bounds.top;
    localMatrix.preScale(f1, f2);
    localMatrix.postTranslate(f3, f4);
    float f5 = this.adjustValues[0];
    // Derived points for a = 2700: a/2 = 1350, 3a/4 = 2025, 5a/4 = 3375, 3a/2 = 4050, 2a = 5400,
    // 21600 - a = 18900, 21600 - a/2 = 20250, 21600 - 3a/4 = 19575 and 21600 - 3a/2 = 17550. f6
    // equals f15, and f12 equals f16.
    float f6 = 21600.0F - f5;
    float f7 = 1.0F * f5 / 2.0F;
    float f8 = 3.0F * f5 / 4.0F;
    float f9 = 5.0F * f5 / 4.0F;
    float f10 = 3.0F * f5 / 2.0F;
    float f11 = 2.0F * f5 / 1.0F;
    float f12 = 21600.0F - f7;
    float f13 = 21600.0F - f8;
    float f14 = 21600.0F - f10;
    float f15 = 21600.0F - f5;
    float f16 = 21600.0F - f7;
    // Path 0 is the closed outline. It starts on the left edge at 3a/2, runs across the top band
    // and down the right side, then returns along the bottom band.
    Path localPath1 = new Path();
    // localPointF is one shared point object passed to every PathDataApplier call, and it is reset
    // to the origin before each new path.
    localPointF.set(0.0F, 0.0F);
    this.pathStroked[0] = true;
    // The float array is reused for every call; before each call only the first entries, up to the
    // count passed last, are set.
    arrayOfFloat[0] = 0.0F;
    arrayOfFloat[1] = f10;
    PathDataApplier.moveTo(localPath1, localPointF, arrayOfFloat, 2);
    
    arrayOfFloat[0] = f7;
    arrayOfFloat[1] = f5;
    PathDataApplier.quadrantArcsB(localPath1, localPointF, arrayOfFloat, 2);
    
    arrayOfFloat[0] = f6;
    arrayOfFloat[1] = f5;
    arrayOfFloat[2] = f6;
    arrayOfFloat[3] = f7;
    PathDataApplier.lineTo(localPath1, localPointF, arrayOfFloat, 4);
    
    arrayOfFloat[0] = f12;
    arrayOfFloat[1] = 0.0F;
    arrayOfFloat[2] = 21600.0F;
    arrayOfFloat[3] = f7;
    PathDataApplier.quadrantArcsB(localPath1, localPointF, arrayOfFloat, 4);
    
    arrayOfFloat[0] = 21600.0F;
    arrayOfFloat[1] = f14;
    PathDataApplier.lineTo(localPath1, localPointF, arrayOfFloat, 2);
    
    arrayOfFloat[0] = f12;
    arrayOfFloat[1] = f15;
    PathDataApplier.quadrantArcsB(localPath1, localPointF, arrayOfFloat, 2);
    
    arrayOfFloat[0] = f5;
    arrayOfFloat[1] = f15;
    arrayOfFloat[2] = f5;
    arrayOfFloat[3] = f16;
    PathDataApplier.lineTo(localPath1, localPointF, arrayOfFloat, 4);
    
    arrayOfFloat[0] = f7;
    arrayOfFloat[1] = 21600.0F;
    arrayOfFloat[2] = 0.0F;
    arrayOfFloat[3] = f16;
    PathDataApplier.quadrantArcsB(localPath1, localPointF, arrayOfFloat, 4);
    
    localPath1.close();
    // Each path is built in design units and transformed once it is complete.
    localPath1.transform(localMatrix);
    this.paths[0] = localPath1;
    
    Path localPath2 = new Path();
    localPointF.set(0.0F, 0.0F);
    this.pathStroked[1] = true;
    arrayOfFloat[0] = 0.0F;
    arrayOfFloat[1] = f10;
    PathDataApplier.moveTo(localPath2, localPointF, arrayOfFloat, 2);
    
    // The four detail paths set pathModes to -1, while the outline path leaves its mode untouched.
    this.pathModes[1] = -1;
    
    arrayOfFloat[0] = f7;
    arrayOfFloat[1] = f11;
    arrayOfFloat[2] = f5;
    arrayOfFloat[3] = f10;
    arrayOfFloat[4] = f8;
    arrayOfFloat[5] = f9;
    arrayOfFloat[6] = f7;
    arrayOfFloat[7] = f10;
    PathDataApplier.quadrantArcsB(localPath2, localPointF, arrayOfFloat, 8);
    
    arrayOfFloat[0] = f7;
    arrayOfFloat[1] = f11;
    PathDataApplier.lineTo(localPath2, localPointF, arrayOfFloat, 2);
    
    localPath2.transform(localMatrix);
    this.paths[1] = localPath2;
    
    Path localPath3 = new Path();
    localPointF.set(0.0F, 0.0F);
    this.pathStroked[2] = true;
    // Path 2 is a vertical line at x = a, running from 3a/2 down to 21600 - a.
    arrayOfFloat[0] = f5;
    arrayOfFloat[1] = f10;
    PathDataApplier.moveTo(localPath3, localPointF, arrayOfFloat, 2);
    
    this.pathModes[2] = -1;
    
    arrayOfFloat[0] = f5;
    arrayOfFloat[1] = f15;
    PathDataApplier.lineTo(localPath3, localPointF, arrayOfFloat, 2);
    
    localPath3.transform(localMatrix);
    this.paths[2] = localPath3;
    
    Path localPath4 = new Path();
    localPointF.set(0.0F, 0.0F);
    this.pathStroked[3] = true;
    // Paths 3 and 4 trace the top-right detail: one starts at the right edge and the other at x =
    // 21600 - a, with both working between heights a/2 and a.
    arrayOfFloat[0] = 21600.0F;
    arrayOfFloat[1] = f7;
    PathDataApplier.moveTo(localPath4, localPointF, arrayOfFloat, 2);
    
    this.pathModes[3] = -1;
    
    arrayOfFloat[0] = f12;
    arrayOfFloat[1] = f5;
    PathDataApplier.quadrantArcsB(localPath4, localPointF, arrayOfFloat, 2);
    
    arrayOfFloat[0] = f6;
    arrayOfFloat[1] = f5;
    PathDataApplier.lineTo(localPath4, localPointF, arrayOfFloat, 2);
    
    localPath4.transform(localMatrix);
    this.paths[3] = localPath4;
    
    Path localPath5 = new Path();
    localPointF.set(0.0F, 0.0F);
    this.pathStroked[4] = true;
    arrayOfFloat[0] = f6;
    arrayOfFloat[1] = f7;
    PathDataApplier.moveTo(localPath5, localPointF, arrayOfFloat, 2);
    
    this.pathModes[4] = -1;
    
    arrayOfFloat[0] = f13;
    arrayOfFloat[1] = f8;
    arrayOfFloat[2] = f12;
    arrayOfFloat[3] = f7;
    PathDataApplier.quadrantArcsB(localPath5, localPointF, arrayOfFloat, 4);
    
    arrayOfFloat[0] = f12;
    arrayOfFloat[1] = f5;
    PathDataApplier.lineTo(localPath5, localPointF, arrayOfFloat, 2);
    
    localPath5.transform(localMatrix);
    this.paths[4] = localPath5;
    
    // The text area runs from (a, a) to (21600 - a/2, 21600 - a), converted with the same scale
    // and offset and truncated to ints. For 216-pixel bounds at the origin with a = 2700, that is
    // 27, 27 to 202, 189.
    this.textRect.set((int)(f5 * f1 + f3), (int)(f5 * f2 + f4), (int)(f1 * f12 + f3), (int)(f2 * f15 + f4));
  }
}
