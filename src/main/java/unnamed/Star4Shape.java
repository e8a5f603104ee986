/*
 * Builds a four-pointed star inside the shape's bounds, with its tips at the middle of each edge
 * and its inner corners pulled toward the centre by one adjust value. buildPath reads adjustValues
 * and bounds, sets the text rectangle between the inner corners, and fills paths[0] as a stroked
 * path with mode 0.
 */
package unnamed;

import android.graphics.Path;

public class Star4Shape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();



    @Override
    protected int getDefaultAdjust(int pAdjustmentIndex) {
        // Only adjust index 0 exists; any other index throws.
        if(pAdjustmentIndex != 0)
        {
            throw new IndexOutOfBoundsException(Integer.toString(pAdjustmentIndex));
        }
        int limit = 12500;
        return limit;
    }

    @Override
    protected void buildPath() {

        int height = bounds.height();
        int width = bounds.width();
        int size = Math.min(width, height);
        int minSixthSize = size / 6;
        int minSixthSize2 = size / 6;
        int minSixteenthSize = size / 16;
        int minThirtySecondSize = size / 32;

        int vCenter = height / 2;
        int vThird = height / 3;
        int vQuarter = height / 4;
        int vFifth = height / 5;
        int vSixth = height / 6;
        int vEighth = height / 8;

        int hCenter = width / 2;
        int hThird = width / 3;
        int hQuarter = width / 4;
        int hFifth = width / 5;
        int hSixth = width / 6;
        int hEighth = width / 8;
        int hTwelfth = width / 12;
        int hThirtySecondSize = width / 32;

        float adj1 = adjustValues[0];

        // Clamped to 0..50000, so the inner offsets stay between zero and the half-size. For
        // example, width 200, height 100 and 12500 give wd2 = 12500 * 100 / 50000 = 25 and hd2 =
        // 12500 * 50 / 50000 = 12.5.
        adj1 = clamp(0.0F, adj1, 50000F);
        float wd2 = adj1 * (float) hCenter / 50000F;
        float hd2 = adj1 * (float) vCenter / 50000F;
        float cw_sina = cosScaled(wd2, 2700000F);
        float cw_cosa = sinScaled(hd2, 2700000F);
        float l1x = hCenter + (float) 0 - cw_sina;
        float r2x = cw_sina + hCenter - (float) 0;
        float t1y = vCenter + (float) 0 - cw_cosa;
        float b2y = cw_cosa + vCenter - (float) 0;
        float cy_wRadius = vCenter + (float) 0 - hd2;

        // The text box spans the inner corners, shifted by the bounds origin because every
        // coordinate here is relative to it.
        this.textRect.set((int) l1x, (int) t1y, (int) r2x, (int) b2y);
        this.textRect.offset(bounds.left, bounds.top);

        // Outer tips and inner corners alternate clockwise, starting at the left tip.
        pathBuilder.moveTo(0.0F, vCenter);
        pathBuilder.lineTo(l1x, t1y);
        pathBuilder.lineTo(hCenter, 0.0F);
        pathBuilder.lineTo(r2x, t1y);
        pathBuilder.lineTo(width, vCenter);
        pathBuilder.lineTo(r2x, b2y);
        pathBuilder.lineTo(hCenter, height);
        pathBuilder.lineTo(l1x, b2y);
        pathBuilder.close();
        Path p = pathBuilder.takePath();
        // The path is built from (0, 0), so it is moved onto the bounds' top-left corner.
        p.offset(bounds.left, bounds.top);
        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }
}
