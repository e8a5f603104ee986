/*
 * Builds an L-shaped outline with a vertical bar on the left and a horizontal bar along the
 * bottom. Adjust 0 sets the bottom bar's thickness and adjust 1 the left bar's, both in 1/100000
 * of the shorter side; the default of 50000 is half of it. The path and text rect are built at the
 * origin and then offset to the bounds.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;

public class CornerPresetShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
        case 1:
            return 50000;
        default:
            throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected void buildPath() {
        final Rect bounds = this.bounds;

        final int boundsHeight = bounds.height();
        final int boundsWidth = bounds.width();
        final int boundsMinDimension = Math.min(boundsWidth, boundsHeight);

        final int sixth = boundsMinDimension / 6;
        final int seventh = boundsMinDimension / 6;
        final int sixteenth = boundsMinDimension / 16;
        final int thirtysecond = boundsMinDimension / 32;

        final int halfHeight = boundsHeight / 2;
        final int thirdHeight = boundsHeight / 3;
        final int quarterHeight = boundsHeight / 4;
        final int fifthHeight = boundsHeight / 5;
        final int sixthHeight = boundsHeight / 6;
        final int eighthHeight = boundsHeight / 8;

        final int halfWidth = boundsWidth / 2;
        final int thirdWidth = boundsWidth / 3;
        final int quarterWidth = boundsWidth / 4;
        final int fifthWidth = boundsWidth / 5;
        final int sixthWidth = boundsWidth / 6;
        final int eighthWidth = boundsWidth / 8;
        final int twelfthWidth = boundsWidth / 12;
        final int thirtysecondWidth = boundsWidth / 32;

        float adj1 = adjustValues[0];
        float adj2 = adjustValues[1];

        // Caps are computed in int before conversion: for 200x100 bounds, min is 100, so adj1 may
        // reach 100000 (the full height) and adj2 200000 (the full width).
        final float maxAdjHeight = 100000 * boundsHeight / boundsMinDimension;
        final float maxAdjWidth = 100000 * boundsWidth / boundsMinDimension;
        adj1 = clamp(0, adj1, maxAdjHeight);
        adj2 = clamp(0, adj2, maxAdjWidth);

        // With min 100 and both adjusts at 50000, x1 is 50 (left bar width) and y2 is 100 - 50 =
        // 50 (top of the bottom bar).
        float x1 = adj2 * boundsMinDimension / 100000.0F;
        float y2 = boundsHeight + 0 - boundsMinDimension * adj1 / 100000.0F;
        float halfX1 = 1.0F * x1 / 2.0F;
        float y3 = (boundsHeight + y2) / 2.0F;

        // Positive only when the shape is wider than tall. For 200x100 at defaults the text rect
        // becomes (0,50,200,100), the bottom bar; a square gives (0,0,x1,h), the left bar.
        float guideWorkVariable = (boundsWidth + 0 - boundsHeight);
        float guideTop = guideWorkVariable > 0.0F ? y2 : 0.0F;
        float guideRight = guideWorkVariable > 0.0F ? boundsWidth : x1;
        // Text area depends on whether the shape is wider than it is tall
        textRect.set(0, (int)guideTop, (int)guideRight, boundsHeight);
        textRect.offset(bounds.left, bounds.top);

        // Six points trace the L clockwise from the top-left corner; close joins (0,h) back to the
        // start.
        pathBuilder.moveTo(0.0F, 0.0F);
        pathBuilder.lineTo(x1, 0.0F);
        pathBuilder.lineTo(x1, y2);
        pathBuilder.lineTo(boundsWidth + 0, y2);
        pathBuilder.lineTo(boundsWidth + 0, boundsHeight);
        pathBuilder.lineTo(0.0F, boundsHeight);
        pathBuilder.close();

        Path polyline = pathBuilder.takePath();
        // The path is built relative to the origin, so it must be moved to the bounds just like
        // the text rect.
        polyline.offset(bounds.left, bounds.top);

        paths[0] = polyline;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount() {
        return 2;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
