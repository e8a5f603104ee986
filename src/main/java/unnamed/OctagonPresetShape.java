/*
 * Builds an octagon by cutting a 45-degree corner of adj pixels from each corner of the bounds.
 * adj starts as 1/100000 of the shorter side, with default 29289 and cap 50000. The path and text
 * rect are built at the origin and then offset to the bounds.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Rect;

/**
 * Outline with all four corners cut off diagonally by the same amount, driven by one adjust value.
 * isFillDisabled returns false for this shape.
 */
public class OctagonPresetShape extends AbstractTrigShape {
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int index) {
        switch (index) {
        case 0:
            return 29289;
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

        float adj = adjustValues[0];
        // The 50000 cap limits each cut to half the shorter side; at the cap on 60-pixel-high
        // bounds, both side cuts meet at y = 30.
        adj = clamp(0, adj, 50000);

        {
            // Converts adj to pixels; for 100x60 bounds at the default, adj is 29289 * 60 /
            // 100000, about 17.57, so x2 is about 82.43 and y2 about 42.43.
            adj = adj * boundsMinDimension / 100000.0F;
            float x2 = boundsWidth + 0 - adj;
            float y2 = boundsHeight + 0 - adj;

            // Text area is inset by half the corner cut
            float inset = 1.0F * adj / 2.0F;
            // For the same 100x60 example, the inset is about 8.79, giving the truncated rect (8,
            // 8, 91, 51).
            textRect.set((int)inset, (int)inset, (int)(boundsWidth + 0 - inset), (int)(boundsHeight + 0 - inset));
            textRect.offset(bounds.left, bounds.top);

            // Eight points go clockwise from the left edge's upper cut, one pair per corner.
            pathBuilder.moveTo(0.0F, adj);
            pathBuilder.lineTo(adj, 0.0F);
            pathBuilder.lineTo(x2, 0.0F);
            pathBuilder.lineTo(boundsWidth + 0, adj);
            pathBuilder.lineTo(boundsWidth + 0, y2);
            pathBuilder.lineTo(x2, boundsHeight + 0);
            pathBuilder.lineTo(adj, boundsHeight + 0);
            pathBuilder.lineTo(0.0F, y2);
            pathBuilder.close();

            Path polyline = pathBuilder.takePath();
            // The path is built relative to the origin, so it must be moved to the bounds like the
            // text rect.
            polyline.offset(bounds.left, bounds.top);

            paths[0] = polyline;
            pathStroked[0] = true;
            pathModes[0] = 0;
        }
    }

    @Override
    public int getAdjustCount() {
        return 1;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
