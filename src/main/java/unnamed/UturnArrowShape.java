/*
 * Builds one closed U-turn arrow path in a frame local to bounds, then offsets it into place. The
 * five adjust values are clamped in order, each bound depending on values clamped before it and on
 * the shorter side ref. They are then scaled by ref / 100000 into lengths that place the shaft,
 * the rounded bend and the arrowhead. The text rectangle is the whole bounds.
 */
package unnamed;

import android.graphics.Path;

/**
 * Encapsulates a bent arrow shape with rounded corners. <br>
 * Contains : 5 adjust values - defaultValues = 25000, 25000, 25000, 43750, 75000
 */
public class UturnArrowShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getAdjustCount()
    {
        return 5;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected int getDefaultAdjust(int i)
    {
        if (i == 0)
        {
            return 25000;
        }
        if (i == 1)
        {
            return 25000;
        }
        if (i == 2)
        {
            return 25000;
        }
        if (i == 3)
        {
            return 43750;
        }
        if (i == 4)
        {
            return 75000;
        }
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath()
    {
        final int h = bounds.height();
        final int w = bounds.width();

        int ref = Math.min(w, h);
        int xDist = ref / 6;
        int yDist = ref / 6;

        int xMar = ref / 16;
        int xMar2 = ref / 32;

        int halfWidth1 = h / 2;
        int halfWidth3 = h / 3;
        int halfWidth4 = h / 4;
        int halfWidth5 = h / 5;
        int halfWidth6 = h / 6;
        int halfWidth8 = h / 8;
        int halfDistXl = w / 2;
        int thirdTopX = w / 3;
        int quarterW = w / 4;
        int fifthW = w / 5;
        int sixthW = w / 6;
        int eighthW = w / 8;
        int twelthW = w / 12;
        int thirtysecondW = w / 32;

        float b = adjustValues[0];
        float r = adjustValues[1];
        float y = adjustValues[2];
        float q = adjustValues[3];
        float marginRight = adjustValues[4];

        // Example with defaults and w = 200, h = 100 (ref 100): r stays 25000, b is bounded by
        // 50000 and stays 25000, y is bounded by 75000, and marginRight has a lower bound of 50000
        // and stays 75000.
        r = clamp(0, r, 25000);

        b = clamp(0, b, 2 * r / 1);

        y = clamp(0, y, (100000 - ref * b / h) * h / ref);
        marginRight = clamp((y + b - 0) * ref / h, marginRight, 100000);

        // Same example: bMar 25, rMar 25, xMar1 12.5, yMar 75, st1y 50, st2x 187.5, st3x 175, st3y
        // 150, end2x 162.5.
        float bMar = (b * ref) / 100000;
        float rMar = (r * ref) / 100000;
        float xMar1 = 0 + rMar - 1 * bMar / 2;
        float yMar = (marginRight * h) / 100000;
        float st1y = 0 + yMar - y * ref / 100000;
        float st2x = w + 0 - xMar1;
        // The outer corner radius is capped at half of st2x and at st1y, expressed in units of ref
        // / 100000. In the example, min(93.75, 50) caps q at 50000, so 43750 gives qMar 43.75.
        float qMar = ref * clamp(0, q, Math.min(1 * st2x / 2, st1y) * 100000 / ref) / 100000;
        // The inner radius is the outer radius minus the shaft width, floored at 0; in the example
        // l = 18.75 and end2y = 43.75.
        float l = Math.max(0 + qMar - bMar, 0);
        float end2y = bMar + l - 0;
        float st3x = w + 0 - rMar;
        float st3y = 0 + st3x - rMar;
        float end2x = xMar1 + st3y - 0;
        float end3x = 0 + end2x - l;
        float end3m = (bMar + end2x) / 2;

        // Set in local coordinates, then shifted by the bounds' top-left corner like the path.
        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);

        // ========path =======
        pathBuilder.moveTo(0, h);
        // The path runs from the bottom-left corner up the outer edge, round two arcs of radius
        // qMar, and down to st1y, where the head spans to w and to st3y. It then returns along the
        // inner edge through two arcs of radius l to (bMar, h).
        pathBuilder.lineTo(0, qMar);
        pathBuilder.addArc(qMar, qMar, 10800000, 5400000);
        pathBuilder.lineTo(0 + st2x - qMar, 0);
        pathBuilder.addArc(qMar, qMar, 16200000, 5400000);
        pathBuilder.lineTo(st2x, st1y);
        pathBuilder.lineTo(w, st1y);
        pathBuilder.lineTo(st3x, yMar);
        pathBuilder.lineTo(st3y, st1y);
        pathBuilder.lineTo(end2x, st1y);
        pathBuilder.lineTo(end2x, end2y);
        pathBuilder.addArc(l, l, 0, -5400000);
        pathBuilder.lineTo(end2y, bMar);
        pathBuilder.addArc(l, l, 16200000, -5400000);
        pathBuilder.lineTo(bMar, h);
        pathBuilder.close();

        Path path = pathBuilder.takePath();
        // The offset comes last because every coordinate above is relative to the bounds' top-left
        // corner.
        path.offset(bounds.left, bounds.top);
        paths[0] = path;

        pathStroked[0] = true;
        pathModes[0] = 0;

    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
}
