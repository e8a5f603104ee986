/*
 * Builds four Android paths for a rectangular button that holds a right-pointing triangle followed
 * by a vertical bar, all centred in a square whose side is three quarters of the shorter edge.
 * buildPath fills slots 0 to 3 of paths, pathStroked and pathModes: the rectangle with the glyph,
 * the glyph alone, the glyph again with its triangle wound the other way, and the bare rectangle.
 * Every figure is drawn relative to (0,0) and then offset to the bounds, and the text area covers
 * the whole bounds.
 */
package unnamed;

import android.graphics.Path;

/**
 * Rectangular button showing a right-pointing triangle followed by a bar.
 */
public class ActionButtonEndShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder;

    public ActionButtonEndShape()
    {
        pathBuilder = new PathBuilder();
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    /**
     * The shape has no adjustment values, so every index is out of range and this always throws.
     */
    @Override
    protected int getDefaultAdjust(int index)
    {
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public int getPathCount()
    {
        // Must agree with buildPath, which writes indexes 0 through 3.
        return 4;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    protected void buildPath()
    {
        // Define bounds.
        final int h = bounds.height();
        final int w = bounds.width();

        // Compute some useful values.
        final int ss = Math.min(w, h);
        final int ss5a = ss / 6;
        final int ss5 = ss / 6;
        final int ss20 = ss / 16;
        final int ss40 = ss / 32;

        final int h2 = h / 2;
        final int h3 = h / 3;
        final int h4 = h / 4;
        final int h5 = h / 5;
        final int h6 = h / 6;
        final int h8 = h / 8;

        final int w2 = w / 2;
        final int w3 = w / 3;
        final int w4 = w / 4;
        final int w5 = w / 5;
        final int w6 = w / 6;
        final int w8 = w / 8;
        final int w12 = w / 12;
        final int w32 = w / 32;

        // Computed in integer arithmetic before widening to float, so ss = 100 gives half = 37,
        // not 37.5; the glyph square runs from dl to dr and from dt to db around the centre (w2,
        // h2).
        final float half = ss * 3 / 8;
        final float dt = h2 + 0 - half;
        final float db = h2 + half - 0f;
        final float dl = w2 + 0 - half;
        final float dr = w2 + half - 0f;

        // Example with w = 200 and h = 100: ss = 100, dl = 63, dt = 13, db = 87, dr = 137, dsw =
        // 75, so the triangle tip il is at 119.25 and the bar runs from ir = 128.625 to 137.
        final float dsw = ss * 3 / 4;
        final float il = 3f * dsw / 4f + dl - 0f;
        final float ir = dsw * 7f / 8f + dl - 0f;

        // Define text area.
        textRect.set(0, 0, w, h);
        // textRect is set in local coordinates and then shifted by the bounds origin, like each
        // path.
        textRect.offset(bounds.left, bounds.top);

        // Build outer rectangle.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();

        // Build triangle and bar.
        pathBuilder.moveTo(il, h2);
        pathBuilder.lineTo(dl, dt);
        pathBuilder.lineTo(dl, db);
        pathBuilder.close();

        pathBuilder.moveTo(ir, dt);
        pathBuilder.lineTo(dr, dt);
        pathBuilder.lineTo(dr, db);
        pathBuilder.lineTo(ir, db);
        pathBuilder.close();

        // Set the path.
        Path path = pathBuilder.takePath();
        // The path is built at (0,0), so it must be moved to the bounds origin before it is
        // stored.
        path.offset(bounds.left, bounds.top);

        paths[0] = path;
        pathStroked[0] = false;
        pathModes[0] = 0;

        // curindex picks the next slot; each block below writes one slot and then increments it.
        int curindex = 1; //increment it for next one

        // Build path "outline of triangle and bar" for this graphic.
        pathBuilder.moveTo(il, h2);
        pathBuilder.lineTo(dl, dt);
        pathBuilder.lineTo(dl, db);
        pathBuilder.close();

        pathBuilder.moveTo(ir, dt);
        pathBuilder.lineTo(dr, dt);
        pathBuilder.lineTo(dr, db);
        pathBuilder.lineTo(ir, db);
        pathBuilder.close();

        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);

        paths[curindex] = path;
        pathStroked[curindex] = false;
        pathModes[curindex] = 3;

        curindex++; //increment it for next one

        // Build path "filled triangle and bar" for this graphic.
        pathBuilder.moveTo(il, h2);
        pathBuilder.lineTo(dl, db);
        pathBuilder.lineTo(dl, dt);
        pathBuilder.close();

        pathBuilder.moveTo(ir, dt);
        pathBuilder.lineTo(dr, dt);
        pathBuilder.lineTo(dr, db);
        pathBuilder.lineTo(ir, db);
        pathBuilder.close();

        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);

        paths[curindex] = path;
        // Slots 2 and 3 are the only stroked ones and both use mode -1.
        pathStroked[curindex] = true;
        pathModes[curindex] = -1;

        curindex++; //increment it for next one

        // Build path "whole rectangle" for this graphic.
        pathBuilder.moveTo(0, 0);
        pathBuilder.lineTo(w, 0);
        pathBuilder.lineTo(w, h);
        pathBuilder.lineTo(0, h);
        pathBuilder.close();

        path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);

        paths[curindex] = path;
        pathStroked[curindex] = true;
        pathModes[curindex] = -1;
    }
}
