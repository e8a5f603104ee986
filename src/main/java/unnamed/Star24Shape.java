/*
 * Draws a 24-point star inside bounds, alternating between 24 outer vertices and 24 inner
 * vertices. Four outer vertices sit at the midpoints of the bounds' edges, and the inner vertices'
 * distance from the centre follows the single adjust value. Coordinates are computed from the
 * top-left corner of bounds, and the finished path and text box are then shifted by bounds.left
 * and bounds.top. The path comes from the pathBuilder field and is stored in paths[0], the only
 * path reported by getPathCount.
 */
package unnamed;

import android.graphics.Path;

public class Star24Shape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    /**
     * Index 0 defaults to 37500 and any other index throws, matching the one handle reported by
     * getAdjustCount.
     */
    @Override
    protected int getDefaultAdjust(int handleIndex) {
        if (handleIndex == 0) {
            return 37500;
        }

        throw new IndexOutOfBoundsException(Integer.toString(handleIndex));
    }

    @Override
    protected void buildPath()
    {
        // Integer division truncates, so for an odd size the centre is rounded down: w 201 gives
        // wd2 100.
        int h = bounds.height();
        int w = bounds.width();
        int ss = Math.min(w, h);
        int ssd6a = ss / 6;
        int ssd6b = ss / 6;
        int ssd16 = ss / 16;
        int ssd32 = ss / 32;

        int hd2 = h / 2;
        int hd3 = h / 3;
        int hd4 = h / 4;
        int hd5 = h / 5;
        int hd6 = h / 6;
        int hd8 = h / 8;

        int wd2 = w / 2;
        int wd3 = w / 3;
        int wd4 = w / 4;
        int wd5 = w / 5;
        int wd6 = w / 6;
        int wd8 = w / 8;
        int wd12 = w / 12;
        int wd32 = w / 32;

        // The adjust value is passed through clamp with bounds 0 and 50000 before it scales the
        // inner radii below.
        float adj = clamp(0.0F, adjustValues[0], 50000.0F);

        // offsets of the outer vertices (angles in 60000ths of a degree)
        float dx1 = cosScaled(wd2, 900000.0F);
        float dx2 = cosScaled(wd2, 1.8E06F);
        float dx3 = cosScaled(wd2, 2.7E06F);
        float dx4 = wd4;
        float dx5 = cosScaled(wd2, 4.5E06F);
        float dy1 = sinScaled(hd2, 4.5E06F);
        float dy2 = sinScaled(hd2, 3.6E06F);
        float dy3 = sinScaled(hd2, 2.7E06F);
        float dy4 = hd4;
        float dy5 = sinScaled(hd2, 900000.0F);

        float x1 = wd2 - dx1;
        float x2 = wd2 - dx2;
        float x3 = wd2 - dx3;
        float x4 = wd2 - dx4;
        float x5 = wd2 - dx5;
        float x6 = dx5 + wd2;
        float x7 = dx4 + wd2;
        float x8 = dx3 + wd2;
        float x9 = dx2 + wd2;
        float x10 = dx1 + wd2;
        float y1 = hd2 - dy1;
        float y2 = hd2 - dy2;
        float y3 = hd2 - dy3;
        float y4 = hd2 - dy4;
        float y5 = hd2 - dy5;
        float y6 = dy5 + hd2;
        float y7 = dy4 + hd2;
        float y8 = dy3 + hd2;
        float y9 = dy2 + hd2;
        float y10 = dy1 + hd2;

        // radii of the inner vertices
        float iwd2 = wd2 * adj / 50000.0F;
        // Both radii grow linearly with adj: with w 200 and the default 37500, iwd2 is
        // 100*37500/50000 = 75, and at 50000 the inner radius equals wd2.
        float ihd2 = adj * hd2 / 50000.0F;

        // Each factor is a fraction in 100000ths of the inner radius. With iwd2 at 75, sdx1 is
        // 99144*75/100000 = 74.358, so sx1 is 100 - 74.358 = 25.642.
        float sdx1 = 99144.0F * iwd2 / 100000.0F;
        float sdx2 = 92388.0F * iwd2 / 100000.0F;
        float sdx3 = 79335.0F * iwd2 / 100000.0F;
        float sdx4 = 60876.0F * iwd2 / 100000.0F;
        float sdx5 = 38268.0F * iwd2 / 100000.0F;
        float sdx6 = 13053.0F * iwd2 / 100000.0F;
        float sdy1 = 99144.0F * ihd2 / 100000.0F;
        float sdy2 = 92388.0F * ihd2 / 100000.0F;
        float sdy3 = 79335.0F * ihd2 / 100000.0F;
        float sdy4 = 60876.0F * ihd2 / 100000.0F;
        float sdy5 = 38268.0F * ihd2 / 100000.0F;
        float sdy6 = 13053.0F * ihd2 / 100000.0F;

        // The sx and sy values run from the far left or top to the far right or bottom. So
        // sx1..sx6 lie left of centre and sx7..sx12 mirror them.
        float sx1 = wd2 - sdx1;
        float sx2 = wd2 - sdx2;
        float sx3 = wd2 - sdx3;
        float sx4 = wd2 - sdx4;
        float sx5 = wd2 - sdx5;
        float sx6 = wd2 - sdx6;
        float sx7 = sdx6 + wd2;
        float sx8 = sdx5 + wd2;
        float sx9 = sdx4 + wd2;
        float sx10 = sdx3 + wd2;
        float sx11 = sdx2 + wd2;
        float sx12 = sdx1 + wd2;
        float sy1 = hd2 - sdy1;
        float sy2 = hd2 - sdy2;
        float sy3 = hd2 - sdy3;
        float sy4 = hd2 - sdy4;
        float sy5 = hd2 - sdy5;
        float sy6 = hd2 - sdy6;
        float sy7 = sdy6 + hd2;
        float sy8 = sdy5 + hd2;
        float sy9 = sdy4 + hd2;
        float sy10 = sdy3 + hd2;
        float sy11 = sdy2 + hd2;
        float sy12 = sdy1 + hd2;

        // The text box is centred on the middle of the shape, with half-width idx and half-height
        // idy taken from the inner radii. It is truncated to int before being shifted.
        float idx = cosScaled(iwd2, 2.7E06F);
        float idy = sinScaled(ihd2, 2.7E06F);
        float innerTop = hd2 - ihd2;

        textRect.set(
                (int) (wd2 - idx),
                (int) (hd2 - idy),
                (int) (idx + wd2),
                (int) (idy + hd2));
        textRect.offset(bounds.left, bounds.top);

        // outline alternating between outer and inner vertices
        pathBuilder.moveTo(0.0F, hd2);
        pathBuilder.lineTo(sx1, sy6);
        pathBuilder.lineTo(x1, y5);
        pathBuilder.lineTo(sx2, sy5);
        pathBuilder.lineTo(x2, y4);
        pathBuilder.lineTo(sx3, sy4);
        pathBuilder.lineTo(x3, y3);
        pathBuilder.lineTo(sx4, sy3);
        pathBuilder.lineTo(x4, y2);
        pathBuilder.lineTo(sx5, sy2);
        pathBuilder.lineTo(x5, y1);
        pathBuilder.lineTo(sx6, sy1);
        // This is the top tip at the middle of the upper edge. The sequence then runs clockwise to
        // the right tip (w, hd2), the bottom tip (wd2, h) and back toward the start at (0, hd2).
        pathBuilder.lineTo(wd2, 0.0F);
        pathBuilder.lineTo(sx7, sy1);
        pathBuilder.lineTo(x6, y1);
        pathBuilder.lineTo(sx8, sy2);
        pathBuilder.lineTo(x7, y2);
        pathBuilder.lineTo(sx9, sy3);
        pathBuilder.lineTo(x8, y3);
        pathBuilder.lineTo(sx10, sy4);
        pathBuilder.lineTo(x9, y4);
        pathBuilder.lineTo(sx11, sy5);
        pathBuilder.lineTo(x10, y5);
        pathBuilder.lineTo(sx12, sy6);
        pathBuilder.lineTo(w, hd2);
        pathBuilder.lineTo(sx12, sy7);
        pathBuilder.lineTo(x10, y6);
        pathBuilder.lineTo(sx11, sy8);
        pathBuilder.lineTo(x9, y7);
        pathBuilder.lineTo(sx10, sy9);
        pathBuilder.lineTo(x8, y8);
        pathBuilder.lineTo(sx9, sy10);
        pathBuilder.lineTo(x7, y9);
        pathBuilder.lineTo(sx8, sy11);
        pathBuilder.lineTo(x6, y10);
        pathBuilder.lineTo(sx7, sy12);
        pathBuilder.lineTo(wd2, h);
        pathBuilder.lineTo(sx6, sy12);
        pathBuilder.lineTo(x5, y10);
        pathBuilder.lineTo(sx5, sy11);
        pathBuilder.lineTo(x4, y9);
        pathBuilder.lineTo(sx4, sy10);
        pathBuilder.lineTo(x3, y8);
        pathBuilder.lineTo(sx3, sy9);
        pathBuilder.lineTo(x2, y7);
        pathBuilder.lineTo(sx2, sy8);
        pathBuilder.lineTo(x1, y6);
        pathBuilder.lineTo(sx1, sy7);
        pathBuilder.close();

        // The path is built from zero-based coordinates, so it is offset by the bounds corner here
        // just as textRect was above.
        Path path = pathBuilder.takePath();
        path.offset(bounds.left, bounds.top);
        paths[0] = path;

        pathStroked[0] = true;
        pathModes[0] = 0;
    }

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }


}
