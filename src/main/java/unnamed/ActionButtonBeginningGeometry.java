/*
 * Builds the eight paths of a framed button in a 21600-unit square: the outer square, an inner
 * square inset by the single adjustment, four open diagonals joining matching corners, and a
 * centred symbol made of a bar and a left-pointing triangle. Every path is first laid out in shape
 * units and then mapped onto bounds by one scale-then-translate matrix. The paths, pathStroked and
 * pathModes arrays are filled at the same index 0 to 7 that getPathCount promises. The text area
 * is set to the inner square.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Describes a multi-path shape based on one adjustment value
 * 
 */
public class ActionButtonBeginningGeometry extends AbstractAngleShape
{

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    public int getPathCount()
    {
        return 8;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                // The default inset is 1350 units, one sixteenth of the 21600 side; any index
                // other than 0 throws.
                return 1350;
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected void buildPath()
    {
        final PointF path_start = new PointF();
        final float[] tmp_coords = new float[6];
        Matrix matrix = new Matrix();
        float scale_x = (float) bounds.width() / 21600F;
        float scale_y = (float) bounds.height() / 21600F;
        float tx = (float) bounds.left;
        float ty = (float) bounds.top;
        // Scaling is applied before the translation, so a point maps to x * width / 21600 + left;
        // with bounds 216 wide starting at 10, x = 21600 lands on 226.
        matrix.preScale(scale_x, scale_y);
        matrix.postTranslate(tx, ty);

        // reference adjustment value
        float adj = this.adjustValues[0];

        // inner frame edges
        float innerRight = 21600.0F - adj;
        // Both inner edges sit adj units in from the far side; with the default 1350 they are at
        // 20250.
        float innerBottom = 21600.0F - adj;
        float halfAdj = 1.0F * adj / 2.0F;
        float threeHalvesAdj = 3.0F * adj / 2.0F;
        float innerRightShifted = innerRight + halfAdj - 0.0F;
        float innerBottomShifted = innerBottom + halfAdj - 0.0F;
        // bounds of the centred symbol
        float symbolTop = adj + 10800.0F - 8100.0F;
        // The symbol box is inset a further 2700 units inside the inner frame on every side: top
        // and left are adj + 2700 and bottom and right are the inner edges minus 2700, giving 4050
        // to 17550 with the default.
        float symbolBottom = 8100.0F + innerBottom - 10800.0F;
        float symbolLeft = adj + 10800.0F - 8100.0F;
        float symbolRight = 8100.0F + innerRight - 10800.0F;
        float symbolHeight = 0.0F + symbolBottom - symbolTop;
        // The bar is one eighth of the symbol height wide and the triangle tip sits a quarter of
        // the height in from the left: with the default height 13500 these are 5737.5 and 7425.
        float barRight = 1.0F * symbolHeight / 8.0F + symbolLeft - 0.0F;
        float triangleTip = symbolHeight * 1.0F / 4.0F + symbolLeft - 0.0F;
        float centreShifted = 10800.0F + halfAdj - 0.0F;
        float symbolTopShifted = symbolTop + halfAdj - 0.0F;
        float symbolBottomShifted = symbolBottom + halfAdj - 0.0F;
        float symbolLeftShifted = symbolLeft + halfAdj - 0.0F;
        float symbolRightShifted = symbolRight + halfAdj - 0.0F;
        float barRightShifted = barRight + halfAdj - 0.0F;
        float triangleTipShifted = halfAdj + triangleTip - 0.0F;

        Path firstQuad = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[0] = true;
        // M 0 0
        tmp_coords[0] = 0F;
        tmp_coords[1] = 0F;
        PathDataApplier.moveTo(firstQuad, path_start, tmp_coords, 2);
        // L 0 21600
        tmp_coords[0] = 0.0F;
        tmp_coords[1] = 21600.0F;
        PathDataApplier.lineTo(firstQuad, path_start, tmp_coords, 2);
        // l 21600 0 (relative)
        tmp_coords[0] = 21600.0F;
        tmp_coords[1] = 0.0F;
        // Relative to the current point (0, 21600), this segment ends at the bottom-right corner
        // (21600, 21600).
        PathDataApplier.relativeLineTo(firstQuad, path_start, tmp_coords, 2);
        // L 21600 0
        tmp_coords[0] = 21600.0F;
        tmp_coords[1] = 0F;
        PathDataApplier.lineTo(firstQuad, path_start, tmp_coords, 2);
        firstQuad.close();
        // The matrix is applied only after the whole path is built, so every coordinate above
        // stays in 21600-unit space.
        firstQuad.transform(matrix);
        this.paths[0] = firstQuad;
        this.pathModes[0] = 0;

        Path path1 = new Path();
        // The start point is reset for each new path so nothing carries over from the previous
        // one.
        path_start.set(0.0F, 0.0F);
        this.pathStroked[1] = true;
        // M adj adj
        tmp_coords[0] = adj;
        tmp_coords[1] = adj;
        PathDataApplier.moveTo(path1, path_start, tmp_coords, 2);
        this.pathModes[1] = -1;
        // L adj innerBottom
        tmp_coords[0] = adj;
        tmp_coords[1] = innerBottom;
        // L innerRight innerBottom
        tmp_coords[2] = innerRight;
        tmp_coords[3] = innerBottom;
        // L innerRight adj
        tmp_coords[4] = innerRight;
        tmp_coords[5] = adj;
        // The count is in floats, so 6 adds three line segments from the three x, y pairs in
        // tmp_coords in one call.
        PathDataApplier.lineTo(path1, path_start, tmp_coords, 6);
        path1.close();
        path1.transform(matrix);
        this.paths[1] = path1;
        this.pathModes[1] = 0;

        // Paths 2 to 5 are single open segments from each outer corner to the matching inner
        // corner, so none of them is closed.
        Path path2 = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[2] = true;
        // M 0 0
        tmp_coords[0] = 0.0F;
        tmp_coords[1] = 0.0F;
        PathDataApplier.moveTo(path2, path_start, tmp_coords, 2);
        this.pathModes[2] = -1;
        // L adj adj
        tmp_coords[0] = adj;
        tmp_coords[1] = adj;
        PathDataApplier.lineTo(path2, path_start, tmp_coords, 2);
        path2.transform(matrix);
        this.paths[2] = path2;
        this.pathModes[2] = 0;

        Path path3 = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[3] = true;
        // M 0 21600
        tmp_coords[0] = 0.0F;
        tmp_coords[1] = 21600.0F;
        PathDataApplier.moveTo(path3, path_start, tmp_coords, 2);
        this.pathModes[3] = -1;
        // L adj innerBottom
        tmp_coords[0] = adj;
        tmp_coords[1] = innerBottom;
        PathDataApplier.lineTo(path3, path_start, tmp_coords, 2);
        path3.transform(matrix);
        this.paths[3] = path3;
        this.pathModes[3] = 0;

        Path path4 = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[4] = true;
        // M 21600 21600
        tmp_coords[0] = 21600.0F;
        tmp_coords[1] = 21600.0F;
        PathDataApplier.moveTo(path4, path_start, tmp_coords, 2);
        this.pathModes[4] = -1;
        // L innerRight innerBottom
        tmp_coords[0] = innerRight;
        tmp_coords[1] = innerBottom;
        PathDataApplier.lineTo(path4, path_start, tmp_coords, 2);
        path4.transform(matrix);
        this.paths[4] = path4;
        this.pathModes[4] = 0;

        Path path5 = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[5] = true;
        // M 21600 0
        tmp_coords[0] = 21600.0F;
        tmp_coords[1] = 0.0F;
        PathDataApplier.moveTo(path5, path_start, tmp_coords, 2);
        this.pathModes[5] = -1;
        // L innerRight adj
        tmp_coords[0] = innerRight;
        tmp_coords[1] = adj;
        PathDataApplier.lineTo(path5, path_start, tmp_coords, 2);
        path5.transform(matrix);
        this.paths[5] = path5;
        this.pathModes[5] = 0;

        // The triangle runs from the symbol's top-right corner to a tip on the vertical midline
        // 10800 at triangleTip and back to the bottom-right, then closes, so it points left.
        Path path6 = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[6] = true;
        // M symbolRight symbolTop
        tmp_coords[0] = symbolRight;
        tmp_coords[1] = symbolTop;
        PathDataApplier.moveTo(path6, path_start, tmp_coords, 2);
        // L triangleTip 10800
        tmp_coords[0] = triangleTip;
        tmp_coords[1] = 10800F;
        // L symbolRight symbolBottom
        tmp_coords[2] = symbolRight;
        tmp_coords[3] = symbolBottom;
        PathDataApplier.lineTo(path6, path_start, tmp_coords, 4);
        path6.close();
        path6.transform(matrix);
        this.paths[6] = path6;
        this.pathModes[6] = 3;

        // The bar is a closed rectangle from symbolLeft to barRight spanning the full symbol
        // height, left of the triangle tip.
        Path path7 = new Path();
        path_start.set(0.0F, 0.0F);
        this.pathStroked[7] = true;
        // M symbolLeft symbolTop
        tmp_coords[0] = symbolLeft;
        tmp_coords[1] = symbolTop;
        PathDataApplier.moveTo(path7, path_start, tmp_coords, 2);
        // L barRight symbolTop
        tmp_coords[0] = barRight;
        tmp_coords[1] = symbolTop;
        // L barRight symbolBottom
        tmp_coords[2] = barRight;
        tmp_coords[3] = symbolBottom;
        // L symbolLeft symbolBottom
        tmp_coords[4] = symbolLeft;
        tmp_coords[5] = symbolBottom;
        PathDataApplier.lineTo(path7, path_start, tmp_coords, 6);
        path7.close();
        path7.transform(matrix);
        this.paths[7] = path7;
        this.pathModes[7] = 3;
        // The text area is the inner square mapped by hand with the same scale and offset and
        // truncated to int: with adj 1350 and bounds 216 wide at left 10, the left edge is 13.5 +
        // 10 = 23.5, stored as 23.
        this.textRect.set((int) ((adj * scale_x) + tx), (int) ((adj * scale_y) + ty),
                (int) ((scale_x * innerRight) + tx), (int) ((scale_y * innerBottom) + ty));
    }
}
