/*
 * Builds an elliptically curved ribbon in a 21600 by 21600 guide space, then scales and moves it
 * into bounds through one matrix. Three adjust values drive the guides (defaults 5400, 16200,
 * 2700). Path 0 is the closed outline, made of two arcs and connecting lines. Paths 1 to 4 are
 * open stroked lines with mode -1 that mark the inner folds. The text rect spans a0 to xRight
 * horizontally and yArcTop to a1 vertically.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class EllipseRibbon2Geometry extends AbstractAngleShape {
    @Override
    protected int getDefaultAdjust(final int index) {
        switch (index) {
        case 0:
            return 5400;
        case 1:
            return 16200;
        case 2:
            return 2700;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }
    @Override
    protected void buildPath() {
        PointF pos2 = new PointF();
        float[] mem = new float[24];
        Matrix matrix = new Matrix();
        // One guide unit maps to width / 21600 pixels; 216 pixels wide gives 0.01 per unit.
        final float scaleX = bounds.width() / 21600.0F;
        final float scaleY = bounds.height() / 21600.0F;
        final float transX = bounds.left;
        final float transY = bounds.top;
        // Scaling is applied before translation, so the bounds offset is added in pixels and not
        // scaled.
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(transX, transY);
        final float a0 = adjustValues[0];
        final float a1 = adjustValues[1];
        final float a2 = adjustValues[2];
        // Guide calculation in the 21600 x 21600 coordinate space
        final float arcLeft = 0.0F - 10800.0F;
        // With the default a2 of 2700, arcHeight is 30573 * 2700 / 4096, about 20153.
        final float arcHeight = 30573.0F * a2 / 4096.0F;
        final float doubleArcHeight = 2.0F * arcHeight / 1.0F;
        final float yBase = 21600.0F + arcHeight - a2;
        final float yTopOffset = arcHeight + a1 - 0.0F;
        final float yMid = 1.0F * a1 / 2.0F + arcHeight - 0.0F;
        final float yLowerEdge = 0.0F + yBase - a1;
        // Defaults give xInner 8100, xInnerRight 13500 and xRight 16200, so the inner edges sit
        // symmetric about 10800.
        final float xInner = a0 + 2700.0F - 0.0F;
        final float xInnerRight = 21600.0F - xInner;
        final float xRight = 21600.0F - a0;
        // Samples ellipseY at 10800 - a0 from the centre line (5400 by default) to find where the
        // top arc meets the ribbon edge.
        final float yArcTop = 0.0F + arcHeight - ellipseY(0.0F + 10800.0F - a0, 21600.0F, arcHeight);
        final float yArcBottom = yArcTop + yLowerEdge - arcHeight;
        final float yEnd = a2 + yLowerEdge - arcHeight;
        final float innerEllipse = ellipseY(10800.0F + 0.0F - xInner, 21600.0F, arcHeight);
        final float yInnerTop = arcHeight + a1 - innerEllipse;
        final float yArcTopInner = yArcTop + a1 - 0.0F;
        final float yInnerBottom = 0.0F + yBase - innerEllipse;
        final float yBottomEdge = 21600.0F - a2;
        final float yBottomBase = arcHeight + yBase - 0.0F;
        final float lowerBoxBottom = yBottomBase + arcHeight - yLowerEdge;
        final float upperBoxTop = yBottomEdge + arcHeight - yTopOffset;
        final float upperBoxBottom = arcHeight + yBottomBase - yTopOffset;
        final float ySide = yBase + 2391.0F * arcHeight / 32768.0F - yMid;
        final float twoThirds = (0.0F + yLowerEdge - yMid) * 2.0F / 3.0F;
        final float yTextOffset = a1 + twoThirds - 0.0F;
        Math.max(a2 + twoThirds - 0.0F, 675.0F);
        final float centerOffset = 8100.0F + 0.0F - 4.0F;

        final Path path = new Path();
        // pos2 is handed to every PathDataApplier call and is reset to the origin before each new
        // path, so no position carries over from the previous one.
        pos2.set(0.0F, 0.0F);
        pathStroked[0] = true;
        mem[0] = arcLeft;
        mem[1] = upperBoxTop;
        mem[2] = 32400.0F;
        mem[3] = upperBoxBottom;
        mem[4] = 0.0F;
        mem[5] = yEnd;
        mem[6] = a0;
        mem[7] = yArcBottom;
        mem[8] = arcLeft;
        mem[9] = 0.0F;
        mem[10] = 32400.0F;
        mem[11] = doubleArcHeight;
        mem[12] = a0;
        mem[13] = yArcTop;
        mem[14] = xRight;
        mem[15] = yArcTop;
        mem[16] = arcLeft;
        mem[17] = upperBoxTop;
        mem[18] = 32400.0F;
        mem[19] = upperBoxBottom;
        mem[20] = xRight;
        mem[21] = yArcBottom;
        mem[22] = 21600.0F;
        mem[23] = yEnd;
        // The count says how many values in mem this call consumes; mem is sized 24 for the
        // largest call.
        PathDataApplier.arcToCenterEndpointPositiveLarge(path, pos2, mem, 24);
        mem[0] = 18900.0F;
        mem[1] = ySide;
        mem[2] = 21600.0F;
        mem[3] = 21600.0F;
        // Two points, (18900, ySide) then the bottom-right corner (21600, 21600).
        PathDataApplier.lineTo(path, pos2, mem, 4);
        mem[0] = arcLeft;
        mem[1] = yBottomEdge;
        mem[2] = 32400.0F;
        mem[3] = yBottomBase;
        mem[4] = 21600.0F;
        mem[5] = 21600.0F;
        mem[6] = xInnerRight;
        mem[7] = yInnerBottom;
        mem[8] = arcLeft;
        mem[9] = a1;
        mem[10] = 32400.0F;
        mem[11] = lowerBoxBottom;
        mem[12] = xInnerRight;
        mem[13] = yInnerTop;
        mem[14] = xInner;
        mem[15] = yInnerTop;
        mem[16] = arcLeft;
        mem[17] = yBottomEdge;
        mem[18] = 32400.0F;
        mem[19] = yBottomBase;
        mem[20] = xInner;
        mem[21] = yInnerBottom;
        mem[22] = 0.0F;
        mem[23] = 21600.0F;
        // The bottom edge uses arcToCenterEndpoint, not the PositiveLarge variant used for the top
        // edge.
        PathDataApplier.arcToCenterEndpoint(path, pos2, mem, 24);
        mem[0] = 2700.0F;
        mem[1] = ySide;
        PathDataApplier.lineTo(path, pos2, mem, 2);
        path.close();
        // Each path is closed or finished in guide units first, and only then mapped into bounds.
        path.transform(matrix);
        paths[0] = path;

        final Path path1 = new Path();
        pos2.set(0.0F, 0.0F);
        pathStroked[1] = true;
        mem[0] = arcLeft;
        mem[1] = a1;
        mem[2] = 32400.0F;
        mem[3] = lowerBoxBottom;
        mem[4] = xInner;
        mem[5] = yInnerTop;
        mem[6] = a0;
        mem[7] = yArcTopInner;
        PathDataApplier.arcToCenterEndpoint(path1, pos2, mem, 8);
        // The mode is set to -1 partway through, after the arc and before the line.
        pathModes[1] = -1;
        mem[0] = xInner;
        mem[1] = yInnerBottom;
        PathDataApplier.lineTo(path1, pos2, mem, 2);
        path1.transform(matrix);
        paths[1] = path1;

        final Path path2 = new Path();
        pos2.set(0.0F, 0.0F);
        pathStroked[2] = true;
        mem[0] = arcLeft;
        mem[1] = a1;
        mem[2] = 32400.0F;
        mem[3] = lowerBoxBottom;
        mem[4] = xInnerRight;
        mem[5] = yInnerTop;
        mem[6] = xRight;
        mem[7] = yArcTopInner;
        PathDataApplier.arcToCenterEndpointPositiveLarge(path2, pos2, mem, 8);
        pathModes[2] = -1;
        mem[0] = xInnerRight;
        mem[1] = yInnerBottom;
        PathDataApplier.lineTo(path2, pos2, mem, 2);
        path2.transform(matrix);
        paths[2] = path2;

        final Path path3 = new Path();
        pos2.set(0.0F, 0.0F);
        pathStroked[3] = true;
        mem[0] = a0;
        mem[1] = yArcBottom;
        // Vertical fold line at x = a0 from yArcBottom up to yArcTopInner; path4 repeats it at
        // xRight.
        PathDataApplier.moveTo(path3, pos2, mem, 2);
        pathModes[3] = -1;
        mem[0] = a0;
        mem[1] = yArcTopInner;
        PathDataApplier.lineTo(path3, pos2, mem, 2);
        path3.transform(matrix);
        paths[3] = path3;

        final Path path4 = new Path();
        pos2.set(0.0F, 0.0F);
        pathStroked[4] = true;
        mem[0] = xRight;
        mem[1] = yArcBottom;
        PathDataApplier.moveTo(path4, pos2, mem, 2);
        pathModes[4] = -1;
        mem[0] = xRight;
        mem[1] = yArcTopInner;
        PathDataApplier.lineTo(path4, pos2, mem, 2);
        path4.transform(matrix);
        paths[4] = path4;

        // textRect is an integer Rect, so the matrix mapping is repeated by hand and truncated.
        // With bounds 216 wide at left 10 and a0 = 5400, the left edge is 5400 * 0.01 + 10 = 64.
        this.textRect.set((int)(a0 * scaleX + transX), (int)(yArcTop * scaleY + transY), (int)(scaleX * xRight + transX), (int)(scaleY * a1 + transY));
    }

    @Override
    public int getAdjustCount() {
        return 3;
    }

    @Override
    public int getPathCount() {
        return 5;
    }
}
