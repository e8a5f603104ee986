/*
 * Builds the outline of a not-equal sign as one closed path. The outline has two horizontal bars,
 * and a slanted stroke runs through both. buildPath clamps three adjust values, derives bar
 * thickness, bar gap and stroke angle from them, and fills paths[0] and textRect. Coordinates are
 * computed relative to the shape's top-left corner and shifted by bounds at the end.
 */
package unnamed;

import android.graphics.Path;

public class MathNotEqualShape extends AbstractTrigShape
{

    protected PathBuilder pathBuilder = new PathBuilder();



    /**
     * Index 0 gives 23520, index 1 gives 6600000 and index 2 gives 11760. Any other index throws
     * IndexOutOfBoundsException.
     */
    @Override
    protected int getDefaultAdjust(int pAdjustmentIndex) {
        int limit;
        if(pAdjustmentIndex == 0)
        {
            limit = 23520;
        }
        else if(pAdjustmentIndex == 1)
        {
            limit = 6600000;
        }
        else
        {
            if(pAdjustmentIndex != 2)
            {
                throw new IndexOutOfBoundsException(Integer.toString(pAdjustmentIndex));
            }
            limit = 11760;
        }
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
        float adj2 = adjustValues[1];
        float adj3 = adjustValues[2];

        // adj3's upper limit depends on the clamped adj1. With adj1 at 23520, adj3 may go up to
        // 100000 - 47040 = 52960.
        adj1 = clamp(0.0F, adj1, 50000F);
        adj2 = clamp(4200000F, adj2, 6600000F);
        adj3 = clamp(0.0F, adj3, 100000F - 2.0F * adj1 / 1.0F);
        // rw is the bar thickness and rh is half the gap between the bars. For height 1000 with
        // the defaults, rw = 235.2 and rh = 11760 * 1000 / 200000 = 58.8. So the top bar spans y
        // 205.2..441.2 and the bottom bar spans 558.8..794.8.
        float rw = adj1 * (float) height / 100000F;
        float rh = adj3 * (float) height / 200000F;

        // integer division, as in the shape formula
        float ith = (float) (0x11f12 * width / 200000);
        float rightOuterHalfX = (float) (hCenter + 0) - ith;
        float leftOuterHalfX = ith + (float) hCenter - 0.0F;
        float topOuterHalfY = (float) (vCenter + 0) - rh;
        float bottomOuterHalfY = rh + (float) vCenter - 0.0F;
        float topInnerHalfY = (float) 0 + topOuterHalfY - rw;
        float bottomInnerHalfY = rw + bottomOuterHalfY - (float) 0;
        // Subtracts 5400000 from the angle adjust. With the default 6600000 this gives 1200000,
        // and the sign of adj2Adj picks the branches below.
        float adj2Adj = adj2 + (float) 0 - 5400000F;
        float sdx = tanScaled((float) vCenter, adj2Adj);
        float sdy = magnitude3d(sdx, (float) vCenter, 0);
        float ssd6 = sdy * rw / (float) vCenter;
        float sdxdd = (float) hCenter + sdx - 1.0F * ssd6 / 2.0F;
        float x2 = (float) 0 + sdxdd - sdx * topInnerHalfY / (float) vCenter;
        float x3 = (float) 0 + sdxdd - sdx * topOuterHalfY / (float) vCenter;
        float x4 = (float) 0 + sdxdd - sdx * bottomOuterHalfY / (float) vCenter;
        float x6 = (float) 0 + sdxdd - sdx * bottomInnerHalfY / (float) vCenter;
        float x2a = sdxdd + ssd6 - (float) 0;
        float x3a = x2 + ssd6 - (float) 0;
        float x4a = x3 + ssd6 - (float) 0;
        float x6a = x4 + ssd6 - (float) 0;
        float x7a = x6 + ssd6 - (float) 0;
        float x5a = (float) 0 + sdxdd - 2.0F * sdx / 1.0F + ssd6 - (float) 0;
        float rx = (float) vCenter * rw / sdy;
        float x5 = sdxdd + rx - (float) 0;
        float x8a = (float) 0 + x2a - rx;
        // For a positive adj2Adj, x5 is moved to x2a and x8a stays at x2a - rx. Otherwise x5 stays
        // at sdxdd + rx and x8a becomes sdxdd.
        if (adj2Adj > 0.0F) {
            x5 = x2a;
        }
        if (!(adj2Adj > 0.0F)) {
            x8a = sdxdd;
        }
        float ry = rw * sdx / sdy;
        float negRy = 0.0F - ry;
        float cx;
        // Only one of cx and cy is nonzero. A positive adj2Adj gives cx = -ry and cy = 0; any
        // other value gives cx = 0 and cy = ry.
        if (adj2Adj > 0.0F) {
            cx = -ry;
        } else {
            cx = 0.0F;
        }
        float cy;
        if (adj2Adj > 0.0F) {
            cy = 0.0F;
        } else {
            cy = -negRy;
        }
        // The bottom end of the stroke mirrors the top end: x12 and x1 are reflected across the
        // width, and y12 and y1 across the height.
        float x12 = (float) width + 0 - x5;
        float x1 = (float) 0 + (float) width - (float) 0 - x8a;
        float y12 = (float) height + 0 - cx;
        float y1 = (float) 0 + (float) height - (float) 0 - cy;
        float mid3 = (x5 + x8a) / 2.0F;
        float mid2 = (x1 + x12) / 2.0F;
        float mid1 = (cx + cy) / 2.0F;
        float yy6 = (topInnerHalfY + topOuterHalfY) / 2.0F;
        float yy7 = (bottomOuterHalfY + bottomInnerHalfY) / 2.0F;
        float yy8 = (y1 + y12) / 2.0F;

        // The text area spans hCenter ± ith horizontally and runs from the top edge of the top bar
        // to the bottom edge of the bottom bar.
        this.textRect.set((int) rightOuterHalfX, (int) topInnerHalfY, (int) leftOuterHalfX, (int) bottomInnerHalfY);
        this.textRect.offset(bounds.left, bounds.top);

        // Traces the full outline clockwise in one pass: the top bar with the stroke's upper end,
        // then the right side, then the bottom bar with the stroke's lower end, then back up the
        // left side.
        pathBuilder.moveTo(rightOuterHalfX, topInnerHalfY);
        pathBuilder.lineTo(x6, topInnerHalfY);
        pathBuilder.lineTo(x12, cy);
        pathBuilder.lineTo(x1, cx);
        pathBuilder.lineTo(x7a, topInnerHalfY);
        pathBuilder.lineTo(leftOuterHalfX, topInnerHalfY);
        pathBuilder.lineTo(leftOuterHalfX, topOuterHalfY);
        pathBuilder.lineTo(x6a, topOuterHalfY);
        pathBuilder.lineTo(x4a, bottomOuterHalfY);
        pathBuilder.lineTo(leftOuterHalfX, bottomOuterHalfY);
        pathBuilder.lineTo(leftOuterHalfX, bottomInnerHalfY);
        pathBuilder.lineTo(x3a, bottomInnerHalfY);
        pathBuilder.lineTo(x5, y1);
        pathBuilder.lineTo(x8a, y12);
        pathBuilder.lineTo(x2, bottomInnerHalfY);
        pathBuilder.lineTo(rightOuterHalfX, bottomInnerHalfY);
        pathBuilder.lineTo(rightOuterHalfX, bottomOuterHalfY);
        pathBuilder.lineTo(x3, bottomOuterHalfY);
        pathBuilder.lineTo(x4, topOuterHalfY);
        pathBuilder.lineTo(rightOuterHalfX, topOuterHalfY);
        pathBuilder.close();
        Path p = pathBuilder.takePath();
        // The points were computed with (0,0) at the shape's corner, so the path is shifted into
        // place the same way textRect is.
        p.offset(bounds.left, bounds.top);
        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 3;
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
