/*
 * Builds a 64-vertex star outline and its text box from the shape's bounds and one adjustment,
 * which getDefaultAdjust sets to 37500 by default. Each buildPath call reads bounds and
 * adjustValues[0] and clamps the adjustment. It computes outer offsets on the bounding ellipse and
 * inner offsets on a scaled ellipse, writes textRect, and then traces 32 outer points alternating
 * with 32 inner points through pathBuilder. The resulting Path is shifted into bounds and stored
 * in paths[0] with its stroke flag and mode, so the inherited textRect, paths, pathStroked and
 * pathModes fields hold the output.
 */
package unnamed;

import android.graphics.Path;

/**
 * Outlines a 64-point star. It alternates between 32 outer points on the bounding ellipse and 32
 * inner points on a smaller ellipse whose size depends on the adjustment.
 */
public class Star32Shape extends AbstractTrigShape
{

    /**
     * Collects the vertices between moveTo and takePath; the same instance is used on every
     * buildPath call of this shape.
     */
    protected PathBuilder pathBuilder = new PathBuilder();




    @Override
    protected int getDefaultAdjust(int pAdjustmentIndex) {
        // Only index 0 is accepted, matching getAdjustCount; any other index throws.
        if(pAdjustmentIndex != 0)
        {
            throw new IndexOutOfBoundsException(Integer.toString(pAdjustmentIndex));
        }
        // 37500 out of 50000 puts the inner ellipse at 75% of the outer radii, e.g. a width of 200
        // gives hCenter 100 and innerRadiusX 75.
        int limit = 37500;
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

        // Integer halves truncate. For example, a height of 161 gives vCenter 80, while the bottom
        // tip is drawn at the full height of 161.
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

        // The raw value may lie outside 0..50000; the clamp below brings it into range before any
        // radius uses it.
        float adj = adjustValues[0];

        // 0 collapses the inner points onto the center, and 50000 puts them on the bounding
        // ellipse.
        adj = clamp(0.0F, adj, 50000F);

        // Outer points lie on the bounding ellipse at 11.25 degree steps
        float outerDx1 = 98079 * hCenter / 100000;
        // Each product is taken in int before the division, which keeps it in range only while
        // hCenter stays below about 21895. With hCenter 100 the first three offsets are 98, 92 and
        // 83.
        float outerDx2 = 92388 * hCenter / 100000;
        float outerDx3 = 83147 * hCenter / 100000;
        // The fourth offset comes from the trig helper rather than a fixed ratio, unlike its
        // neighbours.
        float outerDx4 = cosScaled(hCenter, 2700000F);
        float outerDx5 = 55557 * hCenter / 100000;
        float outerDx6 = 38268 * hCenter / 100000;
        // Operand order differs from the lines above, but the value is the same.
        float outerDx7 = hCenter * 19509 / 100000;
        float outerDy1 = 98079 * vCenter / 100000;
        float outerDy2 = 92388 * vCenter / 100000;
        float outerDy3 = 83147 * vCenter / 100000;
        float outerDy4 = sinScaled(vCenter, 2700000F);
        float outerDy5 = 55557 * vCenter / 100000;
        float outerDy6 = 38268 * vCenter / 100000;
        float outerDy7 = vCenter * 19509 / 100000;
        // Left-side x values are the centre minus the offset; the added 0 and subtracted 0.0F
        // leave the value unchanged. With hCenter 100, outerLeftX1 is 2 and outerRightX1 is 198.
        float outerLeftX1 = hCenter + 0 - outerDx1;
        float outerLeftX2 = hCenter + 0 - outerDx2;
        float outerLeftX3 = hCenter + 0 - outerDx3;
        float outerLeftX4 = hCenter + 0 - outerDx4;
        float outerLeftX5 = hCenter + 0 - outerDx5;
        float outerLeftX6 = hCenter + 0 - outerDx6;
        float outerLeftX7 = hCenter + 0 - outerDx7;
        // The right side mirrors the left about hCenter, listed from the point nearest the top
        // axis outward.
        float outerRightX7 = outerDx7 + hCenter - 0.0F;
        float outerRightX6 = outerDx6 + hCenter - 0.0F;
        float outerRightX5 = outerDx5 + hCenter - 0.0F;
        float outerRightX4 = outerDx4 + hCenter - 0.0F;
        float outerRightX3 = outerDx3 + hCenter - 0.0F;
        float outerRightX2 = outerDx2 + hCenter - 0.0F;
        float outerRightX1 = outerDx1 + hCenter - 0.0F;
        // Y grows downward on an Android canvas, so subtracting the offset from vCenter gives the
        // upper half of the star.
        float outerTopY1 = vCenter + 0 - outerDy1;
        float outerTopY2 = vCenter + 0 - outerDy2;
        float outerTopY3 = vCenter + 0 - outerDy3;
        float outerTopY4 = vCenter + 0 - outerDy4;
        float outerTopY5 = vCenter + 0 - outerDy5;
        float outerTopY6 = vCenter + 0 - outerDy6;
        float outerTopY7 = vCenter + 0 - outerDy7;
        float outerBottomY7 = outerDy7 + vCenter - 0.0F;
        float outerBottomY6 = outerDy6 + vCenter - 0.0F;
        float outerBottomY5 = outerDy5 + vCenter - 0.0F;
        float outerBottomY4 = outerDy4 + vCenter - 0.0F;
        float outerBottomY3 = outerDy3 + vCenter - 0.0F;
        float outerBottomY2 = outerDy2 + vCenter - 0.0F;
        float outerBottomY1 = outerDy1 + vCenter - 0.0F;

        // Inner points lie on the adjusted ellipse, halfway between the outer ones
        float innerRadiusX = hCenter * adj / 50000.0F;
        // The vertical inner radius scales independently of the horizontal one, so wide bounds
        // give an elliptical inner ring. For example, adj 37500 and vCenter 80 give 60.
        float innerRadiusY = adj * vCenter / 50000.0F;
        // The inner ratios are float constants, so inner offsets keep their fractions while the
        // outer ones are truncated.
        float innerDx1 = 99518.0F * innerRadiusX / 100000.0F;
        // With innerRadiusX 75, innerDx1 is 74.6385 and innerDx8 is 7.3515. These are the largest
        // and smallest inner x offsets.
        float innerDx2 = 95694.0F * innerRadiusX / 100000.0F;
        float innerDx3 = 88192.0F * innerRadiusX / 100000.0F;
        float innerDx4 = 77301.0F * innerRadiusX / 100000.0F;
        float innerDx5 = 63439.0F * innerRadiusX / 100000.0F;
        float innerDx6 = 47140.0F * innerRadiusX / 100000.0F;
        float innerDx7 = 29028.0F * innerRadiusX / 100000.0F;
        float innerDx8 = 9802.0F * innerRadiusX / 100000.0F;
        float innerDy1 = 99518.0F * innerRadiusY / 100000.0F;
        float innerDy2 = 95694.0F * innerRadiusY / 100000.0F;
        float innerDy3 = 88192.0F * innerRadiusY / 100000.0F;
        float innerDy4 = 77301.0F * innerRadiusY / 100000.0F;
        float innerDy5 = 63439.0F * innerRadiusY / 100000.0F;
        float innerDy6 = 47140.0F * innerRadiusY / 100000.0F;
        float innerDy7 = 29028.0F * innerRadiusY / 100000.0F;
        float innerDy8 = 9802.0F * innerRadiusY / 100000.0F;
        // With hCenter 100 and innerRadiusX 75, innerLeftX1 is 25.3615 and innerRightX1 is
        // 174.6385.
        float innerLeftX1 = hCenter + 0 - innerDx1;
        float innerLeftX2 = hCenter + 0 - innerDx2;
        float innerLeftX3 = hCenter + 0 - innerDx3;
        float innerLeftX4 = hCenter + 0 - innerDx4;
        float innerLeftX5 = hCenter + 0 - innerDx5;
        float innerLeftX6 = hCenter + 0 - innerDx6;
        float innerLeftX7 = hCenter + 0 - innerDx7;
        float innerLeftX8 = hCenter + 0 - innerDx8;
        float innerRightX8 = innerDx8 + hCenter - 0.0F;
        float innerRightX7 = innerDx7 + hCenter - 0.0F;
        float innerRightX6 = innerDx6 + hCenter - 0.0F;
        float innerRightX5 = innerDx5 + hCenter - 0.0F;
        float innerRightX4 = innerDx4 + hCenter - 0.0F;
        float innerRightX3 = innerDx3 + hCenter - 0.0F;
        float innerRightX2 = innerDx2 + hCenter - 0.0F;
        float innerRightX1 = innerDx1 + hCenter - 0.0F;
        float innerTopY1 = vCenter + 0 - innerDy1;
        float innerTopY2 = vCenter + 0 - innerDy2;
        float innerTopY3 = vCenter + 0 - innerDy3;
        float innerTopY4 = vCenter + 0 - innerDy4;
        float innerTopY5 = vCenter + 0 - innerDy5;
        float innerTopY6 = vCenter + 0 - innerDy6;
        float innerTopY7 = vCenter + 0 - innerDy7;
        float innerTopY8 = vCenter + 0 - innerDy8;
        float innerBottomY8 = innerDy8 + vCenter - 0.0F;
        float innerBottomY7 = innerDy7 + vCenter - 0.0F;
        float innerBottomY6 = innerDy6 + vCenter - 0.0F;
        float innerBottomY5 = innerDy5 + vCenter - 0.0F;
        float innerBottomY4 = innerDy4 + vCenter - 0.0F;
        float innerBottomY3 = innerDy3 + vCenter - 0.0F;
        float innerBottomY2 = innerDy2 + vCenter - 0.0F;
        float innerBottomY1 = innerDy1 + vCenter - 0.0F;
        // Text is inset to the inner ellipse, using the same helper and argument as outerDx4 and
        // outerDy4.
        float textDx = cosScaled(innerRadiusX, 2700000F);
        float textDy = sinScaled(innerRadiusY, 2700000F);
        float innerTopY = vCenter + 0 - innerRadiusY;

        // Each edge is summed in float and then cast to int, which drops the fraction toward zero.
        // When adj is 0 both radii are 0, and the rectangle collapses to the centre point.
        this.textRect.set((int) (hCenter + 0 - textDx), (int) (vCenter + 0 - textDy), (int) (textDx + hCenter - 0.0F), (int) (textDy + vCenter - 0.0F));
        // The rectangle was set in local coordinates, so this offset must follow set; otherwise
        // the text box would sit at the canvas origin.
        this.textRect.offset(bounds.left, bounds.top);

        // The path starts at the left edge midpoint and runs clockwise through top, right and
        // bottom. Within each quadrant, an inner point pairs Dx k with Dy 9-k, and an outer point
        // pairs Dx k with Dy 8-k. Keep those index sums when editing the sequence, or the spikes
        // cross.
        pathBuilder.moveTo(0.0F, vCenter);
        // The first inner point pairs the largest x offset with the smallest y offset, so it sits
        // just above the left axis point.
        pathBuilder.lineTo(innerLeftX1, innerTopY8);
        pathBuilder.lineTo(outerLeftX1, outerTopY7);
        pathBuilder.lineTo(innerLeftX2, innerTopY7);
        pathBuilder.lineTo(outerLeftX2, outerTopY6);
        pathBuilder.lineTo(innerLeftX3, innerTopY6);
        pathBuilder.lineTo(outerLeftX3, outerTopY5);
        pathBuilder.lineTo(innerLeftX4, innerTopY5);
        pathBuilder.lineTo(outerLeftX4, outerTopY4);
        pathBuilder.lineTo(innerLeftX5, innerTopY4);
        pathBuilder.lineTo(outerLeftX5, outerTopY3);
        pathBuilder.lineTo(innerLeftX6, innerTopY3);
        pathBuilder.lineTo(outerLeftX6, outerTopY2);
        pathBuilder.lineTo(innerLeftX7, innerTopY2);
        pathBuilder.lineTo(outerLeftX7, outerTopY1);
        pathBuilder.lineTo(innerLeftX8, innerTopY1);
        // The four axis points are outer points with zero offset, each shared by two adjacent
        // quadrants.
        pathBuilder.lineTo(hCenter, 0.0F);
        pathBuilder.lineTo(innerRightX8, innerTopY1);
        pathBuilder.lineTo(outerRightX7, outerTopY1);
        pathBuilder.lineTo(innerRightX7, innerTopY2);
        pathBuilder.lineTo(outerRightX6, outerTopY2);
        pathBuilder.lineTo(innerRightX6, innerTopY3);
        pathBuilder.lineTo(outerRightX5, outerTopY3);
        pathBuilder.lineTo(innerRightX5, innerTopY4);
        pathBuilder.lineTo(outerRightX4, outerTopY4);
        pathBuilder.lineTo(innerRightX4, innerTopY5);
        pathBuilder.lineTo(outerRightX3, outerTopY5);
        pathBuilder.lineTo(innerRightX3, innerTopY6);
        pathBuilder.lineTo(outerRightX2, outerTopY6);
        pathBuilder.lineTo(innerRightX2, innerTopY7);
        pathBuilder.lineTo(outerRightX1, outerTopY7);
        pathBuilder.lineTo(innerRightX1, innerTopY8);
        // The right tip uses the full width rather than twice hCenter, so with an odd width it
        // lies one unit further from the centre than the left tip.
        pathBuilder.lineTo(width, vCenter);
        pathBuilder.lineTo(innerRightX1, innerBottomY8);
        pathBuilder.lineTo(outerRightX1, outerBottomY7);
        pathBuilder.lineTo(innerRightX2, innerBottomY7);
        pathBuilder.lineTo(outerRightX2, outerBottomY6);
        pathBuilder.lineTo(innerRightX3, innerBottomY6);
        pathBuilder.lineTo(outerRightX3, outerBottomY5);
        pathBuilder.lineTo(innerRightX4, innerBottomY5);
        pathBuilder.lineTo(outerRightX4, outerBottomY4);
        pathBuilder.lineTo(innerRightX5, innerBottomY4);
        pathBuilder.lineTo(outerRightX5, outerBottomY3);
        pathBuilder.lineTo(innerRightX6, innerBottomY3);
        pathBuilder.lineTo(outerRightX6, outerBottomY2);
        pathBuilder.lineTo(innerRightX7, innerBottomY2);
        pathBuilder.lineTo(outerRightX7, outerBottomY1);
        pathBuilder.lineTo(innerRightX8, innerBottomY1);
        // The bottom tip uses the full height, mirroring the top tip at 0 up to integer truncation
        // of vCenter.
        pathBuilder.lineTo(hCenter, height);
        pathBuilder.lineTo(innerLeftX8, innerBottomY1);
        pathBuilder.lineTo(outerLeftX7, outerBottomY1);
        pathBuilder.lineTo(innerLeftX7, innerBottomY2);
        pathBuilder.lineTo(outerLeftX6, outerBottomY2);
        pathBuilder.lineTo(innerLeftX6, innerBottomY3);
        pathBuilder.lineTo(outerLeftX5, outerBottomY3);
        pathBuilder.lineTo(innerLeftX5, innerBottomY4);
        pathBuilder.lineTo(outerLeftX4, outerBottomY4);
        pathBuilder.lineTo(innerLeftX4, innerBottomY5);
        pathBuilder.lineTo(outerLeftX3, outerBottomY5);
        pathBuilder.lineTo(innerLeftX3, innerBottomY6);
        pathBuilder.lineTo(outerLeftX2, outerBottomY6);
        pathBuilder.lineTo(innerLeftX2, innerBottomY7);
        pathBuilder.lineTo(outerLeftX1, outerBottomY7);
        pathBuilder.lineTo(innerLeftX1, innerBottomY8);
        // Closing joins the last inner point back to the starting point (0, vCenter), which forms
        // the 64th edge.
        pathBuilder.close();
        // The Path taken here is the one stored in paths[0] below.
        Path p = pathBuilder.takePath();
        // Shifts from local coordinates into bounds coordinates, as the text rectangle was.
        p.offset(bounds.left, bounds.top);
        // The only slot used, matching getPathCount returning 1.
        paths[0] = p;
        // The outline is marked to be stroked, and its mode is set to 0, as in the other star
        // shapes.
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        // One adjustment, the inner radius, matching the single index getDefaultAdjust accepts.
        return 1;
    }

    @Override
    public int getPathCount() {
        // A single closed path holds the whole outline.
        return 1;
    }

    @Override
    protected boolean isFillDisabled() {
        // Returning false leaves the fill on, so the closed outline can be filled as well as
        // stroked.
        return false;
    }
}
