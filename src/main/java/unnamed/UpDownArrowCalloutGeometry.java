/*
 * Builds a double-arrow callout with one tip pointing up and one pointing down, as a single closed
 * outline. The outline is drawn in a 21600 by 21600 unit space driven by four adjust values, then
 * scaled to the bounds and moved to their top-left corner. The text rectangle covers the box
 * between the horizontal edges at adj1 and 21600 - adj1.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class UpDownArrowCalloutGeometry extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust(int adj) {
        // These defaults are in unit space: the box top is at 5400 (adj1), the arrowhead's left
        // edge at 5400 (adj2), the arrowhead base at 2700 (adj3) and the shaft's left edge at 8100
        // (adj4).
        switch (adj) {
        case 0:
            return 5400;
        case 1:
            return 5400;
        case 2:
            return 2700;
        case 3:
            return 8100;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(adj));
        }
    }

    @Override
    protected void buildPath() {
        final PointF m = new PointF();
        final float[] p = new float[34];
        Path path;
        float adj1;
        float adj2;
        float adj3;
        float adj4;
        Matrix matrix = new Matrix();
        // 21600 units map onto the bounds. For example, 216 px wide gives 0.01, so the tip at
        // 10800 lands 108 px from the left; the points are scaled first and offset afterwards.
        float scaleX = bounds.width() / 21600.0f;
        float scaleY = bounds.height() / 21600.0f;
        float left = bounds.left;
        float top = bounds.top;
        matrix.preScale(scaleX, scaleY);
        matrix.postTranslate(left, top);
        adj1 = adjustValues[0];
        adj2 = adjustValues[1];
        adj3 = adjustValues[2];
        adj4 = adjustValues[3];
        final float dx1 = 10800.0f;
        // These are mirror images of the adjust values. With the defaults, h5 is 16200 and h7 is
        // 13500 (the right sides of head and shaft), h4 is 16200 (the box bottom) and h6 is 18900
        // (the lower arrowhead base).
        final float h5 = 21600.0f - adj2;
        final float h7 = 21600.0f - adj4;
        final float hc = (21600.0f + adj1 - 0.0f) * 1.0f / 2.0f;
        final float h4 = 21600.0f - adj1;
        final float h6 = 21600.0f - adj3;
        path = new Path();
        m.set(0f, 0f);
        pathStroked[0] = true;
        p[0] = 0f;
        p[1] = adj1;
        // The outline starts at the box's top-left corner (0, adj1).
        PathDataApplier.moveTo(path, m, p, 2);
        p[0] = adj4;
        p[1] = adj1;
        p[2] = adj4;
        p[3] = adj3;
        p[4] = adj2;
        p[5] = adj3;
        p[6] = dx1;
        p[7] = 0f;
        p[8] = h5;
        p[9] = adj3;
        p[10] = h7;
        p[11] = adj3;
        p[12] = h7;
        p[13] = adj1;
        p[14] = 10800.0f * 2f;
        p[15] = adj1;
        p[16] = 10800.0f * 2f;
        p[17] = h4;
        p[18] = h7;
        p[19] = h4;
        p[20] = h7;
        p[21] = h6;
        p[22] = h5;
        p[23] = h6;
        p[24] = dx1;
        p[25] = 10800.0f * 2f;
        p[26] = adj2;
        p[27] = h6;
        p[28] = adj4;
        p[29] = h6;
        p[30] = adj4;
        p[31] = h4;
        p[32] = 0f;
        p[33] = h4;
        // These are 34 values forming 17 points. They run through the up arrow (tip at 10800, 0),
        // down the right side of the box, through the down arrow (tip at 10800, 21600) and back
        // along the left side.
        PathDataApplier.lineTo(path, m, p, 34);
        path.close();
        // The path is transformed only once it is closed, so every point goes from unit space to
        // pixels in one step.
        path.transform(matrix);
        paths[0] = path;
        // The text area takes the box edges; with the defaults and bounds 100 px tall at top 0, it
        // spans y 25 to 75.
        textRect.set((int)(left + 0f * scaleX), (int)(top + adj1 * scaleY), (int)(left
                + (21600.0f) * scaleX), (int)(top + (h4) * scaleY));
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    public int getAdjustCount() {
        return 4;
    }

}
