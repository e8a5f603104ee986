/*
 * Builds ten paths for a beveled button with an inner symbol, laid out in a 21600-by-21600
 * coordinate space and mapped onto bounds by one matrix. The single adjust value sets the bevel
 * width, putting the inner square's edges at adj and 21600 - adj, and the symbol's box is placed
 * from those edges. Paths 0 and 1 are the outer and inner outlines, and paths 2 to 5 join each
 * outer corner to its inner corner. Path 6 is a closed polygon and paths 7 to 9 are three segments
 * to its right. buildPath also sets textRect to the inner square in bounds coordinates.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class ActionButtonSoundShape extends AbstractAngleShape
{
    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int adjIndex)
    {
        if (adjIndex==0) return 1350;
        throw new IndexOutOfBoundsException(Integer.toString(adjIndex));
    }

    @Override
    public int getPathCount()
    {
        return 10;
    }

    @Override
    protected void buildPath()
    {
    	 final PointF current = new PointF();
    	 final float extent = 21600.0F;
    	 final Matrix m = new Matrix();
    	 // The matrix maps a design point (x, y) to (x * scaleX + left, y * scaleY + top), with
    	 // the scale applied before the translation. Example: a bounds width of 216 gives scaleX
    	 // 0.01, so x = 21600 lands on left + 216.
    	 final float scaleX = this.bounds.width() / 21600.0F;
    	 final float scaleY = this.bounds.height() / 21600.0F;
    	 final float left = this.bounds.left;
    	 final float top = this.bounds.top;
    	 m.preScale(scaleX, scaleY);
    	 m.postTranslate(left, top);
    	 // Ten floats is the largest batch passed at once, path6's five points; smaller calls
    	 // reuse the front of the array and pass their own value count.
    	 final float[] pts = new float[10];
    	 float adj = adjustValues[0];
    	 // With the default adjust of 1350, right and bottom are both 20250, so the inner square
    	 // runs from 1350 to 20250 on each axis.
    	 final float right = 21600.0F - adj;
    	 final float bottom = 21600.0F - adj;
    	 final float halfAdj = 1.0F * adj / 2.0F;
    	 final float threeHalfAdj = 3.0F * adj / 2.0F;
    	 final float rightOffset = right + halfAdj - 0.0F;
    	 final float bottomOffset = bottom + halfAdj - 0.0F;
    	 // With adj 1350, innerTop and innerLeft are 4050 and innerBottom and innerRight are
    	 // 17550, so innerSize is 13500.
    	 final float innerTop = adj + 10800.0F - 8100.0F;
    	 final float innerBottom = 8100.0F + bottom - 10800.0F;
    	 final float innerLeft = adj + 10800.0F - 8100.0F;
    	 final float innerRight = 8100.0F + right - 10800.0F;
    	 final float innerSize = 0.0F + innerBottom - innerTop;
    	 // Worked through with innerSize 13500 and innerTop and innerLeft 4050: y1 5737.5, y2
    	 // 8268.75, y3 13331.25, y4 15862.5, x1 8268.75, x2 12487.5, x3 14175.
    	 final float fiveSixteenths = 5.0F * innerSize / 16.0F;
    	 final float y1 = 1.0F * innerSize / 8.0F + innerTop - 0.0F;
    	 final float y2 = innerTop + fiveSixteenths - 0.0F;
    	 final float y3 = 11.0F * innerSize / 16.0F + innerTop - 0.0F;
    	 final float y4 = innerSize * 7.0F / 8.0F + innerTop - 0.0F;
    	 final float x1 = fiveSixteenths + innerLeft - 0.0F;
    	 final float x2 = 5.0F * innerSize / 8.0F + innerLeft - 0.0F;
    	 final float x3 = 3.0F * innerSize / 4.0F + innerLeft - 0.0F;
    	 final float centerShadow = 10800.0F + halfAdj - 0.0F;
    	 final float innerTopShadow = innerTop + halfAdj - 0.0F;
    	 final float innerBottomShadow = innerBottom + halfAdj - 0.0F;
    	 final float innerLeftShadow = innerLeft + halfAdj - 0.0F;
    	 final float innerRightShadow = innerRight + halfAdj - 0.0F;
    	 final float y1Shadow = y1 + halfAdj - 0.0F;
    	 final float y2Shadow = y2 + halfAdj - 0.0F;
    	 final float y3Shadow = y3 + halfAdj - 0.0F;
    	 final float y4Shadow = y4 + halfAdj - 0.0F;
    	 final float x1Shadow = x1 + halfAdj - 0.0F;
    	 final float x2Shadow = x2 + halfAdj - 0.0F;
    	 final float x3Shadow = halfAdj + x3 - 0.0F;
    	 final Path path0 = new Path();
    	 // The shared current point is reset before each path because it is handed to every
    	 // PathDataApplier call; path0 relies on it for its relative step.
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[0] = true;
    	 pts[0] = 0.0f;
    	 pts[1] = 0.0f;
    	 // Outer outline: from the origin down to (0, 21600), then a step of (21600, 0) relative
    	 // to the current point, then to (21600, 0), then closed.
    	 PathDataApplier.moveTo(path0, current, pts, 2);
    	 pts[0] = 0.0f;
    	 pts[1] = extent;
    	 PathDataApplier.lineTo(path0, current, pts, 2);
    	 pts[0] = extent;
    	 pts[1] = 0.0f;
    	 PathDataApplier.relativeLineTo(path0, current, pts, 2);
    	 pts[0] = extent;
    	 pts[1] = 0.0f;
    	 PathDataApplier.lineTo(path0, current, pts, 2);
    	 path0.close();
    	 path0.transform(m);
    	 this.paths[0] = path0;
    	 this.pathModes[0] = 0;
    	 final Path path1 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[1] = true;
    	 // Inner outline: a closed rectangle through (adj, adj), (adj, bottom), (right, bottom)
    	 // and (right, adj); one lineTo call with six values adds three points.
    	 pts[0] = adj;
    	 pts[1] = adj;
    	 PathDataApplier.moveTo(path1, current, pts, 2);
    	 this.pathModes[1] = -1;
    	 pts[0] = adj;
    	 pts[1] = bottom;
    	 pts[2] = right;
    	 pts[3] = bottom;
    	 pts[4] = right;
    	 pts[5] = adj;
    	 PathDataApplier.lineTo(path1, current, pts, 6);
    	 path1.close();
    	 path1.transform(m);
    	 this.paths[1] = path1;
    	 this.pathModes[1] = 0;
    	 final Path path2 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[2] = true;
    	 // Paths 2 to 5 are open single segments, each running from an outer corner to the
    	 // matching inner corner, so none of them is closed.
    	 pts[0] = 0.0f;
    	 pts[1] = 0.0f;
    	 PathDataApplier.moveTo(path2, current, pts, 2);
    	 this.pathModes[2] = -1;
    	 pts[0] = adj;
    	 pts[1] = adj;
    	 PathDataApplier.lineTo(path2, current, pts, 2);
    	 path2.transform(m);
    	 this.paths[2] = path2;
    	 this.pathModes[2] = 0;
    	 final Path path3 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[3] = true;
    	 pts[0] = 0.0f;
    	 pts[1] = extent;
    	 PathDataApplier.moveTo(path3, current, pts, 2);
    	 this.pathModes[3] = -1;
    	 pts[0] = adj;
    	 pts[1] = bottom;
    	 PathDataApplier.lineTo(path3, current, pts, 2);
    	 path3.transform(m);
    	 this.paths[3] = path3;
    	 this.pathModes[3] = 0;
    	 final Path path4 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[4] = true;
    	 pts[0] = extent;
    	 pts[1] = extent;
    	 PathDataApplier.moveTo(path4, current, pts, 2);
    	 this.pathModes[4] = -1;
    	 pts[0] = right;
    	 pts[1] = bottom;
    	 PathDataApplier.lineTo(path4, current, pts, 2);
    	 path4.transform(m);
    	 this.paths[4] = path4;
    	 this.pathModes[4] = 0;
    	 final Path path5 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[5] = true;
    	 pts[0] = extent;
    	 pts[1] = 0.0f;
    	 PathDataApplier.moveTo(path5, current, pts, 2);
    	 this.pathModes[5] = -1;
    	 pts[0] = right;
    	 pts[1] = adj;
    	 PathDataApplier.lineTo(path5, current, pts, 2);
    	 path5.transform(m);
    	 this.paths[5] = path5;
    	 this.pathModes[5] = 0;
    	 final Path path6 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[6] = true;
    	 // Closed polygon through (innerLeft, y2), (innerLeft, y3), (x1, y3), (x2, innerBottom),
    	 // (x2, innerTop) and (x1, y2). With adj 1350 the edge at x2 spans the full inner height
    	 // from 4050 to 17550, while the left edge spans only 8268.75 to 13331.25.
    	 pts[0] = innerLeft;
    	 pts[1] = y2;
    	 PathDataApplier.moveTo(path6, current, pts, 2);
    	 pts[0] = innerLeft;
    	 pts[1] = y3;
    	 pts[2] = x1;
    	 pts[3] = y3;
    	 pts[4] = x2;
    	 pts[5] = innerBottom;
    	 pts[6] = x2;
    	 pts[7] = innerTop;
    	 pts[8] = x1;
    	 pts[9] = y2;
    	 PathDataApplier.lineTo(path6, current, pts, 10);
    	 path6.close();
    	 path6.transform(m);
    	 this.paths[6] = path6;
    	 this.pathModes[6] = 3;
    	 final Path path7 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[7] = true;
    	 pts[0] = x3;
    	 pts[1] = y2;
    	 PathDataApplier.moveTo(path7, current, pts, 2);
    	 this.pathModes[7] = -1;
    	 pts[0] = innerRight;
    	 pts[1] = y1;
    	 PathDataApplier.lineTo(path7, current, pts, 2);
    	 path7.transform(m);
    	 this.paths[7] = path7;
    	 this.pathModes[7] = 0;
    	 final Path path8 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[8] = true;
    	 pts[0] = x3;
    	 pts[1] = 10800.0F;
    	 PathDataApplier.moveTo(path8, current, pts, 2);
    	 this.pathModes[8] = -1;
    	 pts[0] = innerRight;
    	 pts[1] = 10800.0F;
    	 PathDataApplier.lineTo(path8, current, pts, 2);
    	 path8.transform(m);
    	 this.paths[8] = path8;
    	 this.pathModes[8] = 0;
    	 final Path path9 = new Path();
    	 current.set(0.0F, 0.0F);
    	 this.pathStroked[9] = true;
    	 pts[0] = x3;
    	 pts[1] = y3;
    	 PathDataApplier.moveTo(path9, current, pts, 2);
    	 this.pathModes[9] = -1;
    	 pts[0] = innerRight;
    	 pts[1] = y4;
    	 PathDataApplier.lineTo(path9, current, pts, 2);
    	 path9.transform(m);
    	 this.paths[9] = path9;
    	 this.pathModes[9] = 0;
    	 // Applies the matrix's mapping by hand and truncates to int. Example: adj 1350 in bounds
    	 // 0..216 gives 13.5 and 202.5, so textRect is (13, 13, 202, 202).
    	 this.textRect.set((int)(adj * scaleX + left), (int)(adj * scaleY + top), (int)(right * scaleX + left), (int)(bottom * scaleY + top));
    }
}
