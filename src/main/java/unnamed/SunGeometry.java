/*
 * Builds nine closed, stroked paths in a 21600 by 21600 shape space. Paths 0 to 7 are triangles,
 * each running from a fixed tip to a two-point base derived from adjust value 0. Path 8 is the
 * central circle, drawn as quadrant arcs. Every path is mapped onto the bounds by one matrix, and
 * the text rectangle is computed in the same space and then mapped by hand.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Eight triangular rays around a circle.
 */
public class SunGeometry extends AbstractAngleShape
{

    @Override
    protected void buildPath()
    {
        PointF p = new PointF();
        float[] f = new float[8];

        Matrix scale = new Matrix();

        float sx = (float) bounds.width() / 21600;
        float sy = (float) bounds.height() / 21600;

        float ox = (float) bounds.left;
        float oy = (float) bounds.top;

        /* Maps the 21600 x 21600 shape space onto the bounds. */
        scale.preScale(sx, sy);
        // Translating after scaling puts the offset in pixels rather than shape units, so shape
        // point (0,0) lands on the bounds' top-left corner.
        scale.postTranslate(ox, oy);

        float f0 = adjustValues[0];

        // Adjust 0 is the circle's inset from the shape edge, so f1 is its radius: the default
        // 5400 gives radius 5400 and a circle spanning 5400 to 16200 (f0 to f18).
        float f1 = 10800 - f0;

        float f2 = 30274 * f1 / 32768;
        float f3 = 12540 * f1 / 32768;
        float f4 = 10800 - 0 + f2;
        float f5 = 10800 - 0 + f3;
        float f6 = 23170 * f1 / 32768;
        float f7 = 10800 - 0 + f6;
        float f8 = 10800 - f6;

        // With the default adjust, f2 ≈ 4989 and f3 ≈ 2066.5, so f9 ≈ 4358.3, f10 ≈ 6550.1, f11 ≈
        // 5149.3, f12 ≈ 7341.1 and f13 ≈ 9250.1.
        float f9 = (10800 - f2) * 3 / 4;
        float f10 = (10800 - f3) * 3 / 4;
        float f11 = (7 * 113) + f9 - 0;
        float f12 = (7 * 113) + f10 - 0;
        float f13 = 2700 + f10 - 0;

        // Mirrored coordinates: with the default adjust, f14 ≈ 17241.8, f15 ≈ 16450.8, f16 ≈
        // 14258.9 and f17 ≈ 12349.9.
        float f14 = 21600 - f9;
        float f15 = 21600 - f11;
        float f16 = 21600 - f12;
        float f17 = 21600 - f13;

        float f18 = 21600 - f0;

        Path path;

        path = new Path();
        p.set(0, 0);

        pathStroked[0] = true;

        // Right ray: tip at (21600,10800), base from (f14,f13) to (f14,f17), which is about
        // (17241.8,9250.1) to (17241.8,12349.9) by default; the other rays repeat this pattern
        // around the centre.
        f[0] = 21600;
        f[1] = 10800;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f14;
        f[1] = f13;
        f[2] = f14;
        f[3] = f17;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        // Each path is closed in shape units and only then transformed, so none of the coordinates
        // above include the bounds.
        path.transform(scale);

        paths[0] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[1] = true;

        f[0] = 18436;
        f[1] = 3163;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f16;
        f[1] = f11;
        f[2] = f15;
        f[3] = f12;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        path.transform(scale);

        paths[1] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[2] = true;

        f[0] = 10800;
        f[1] = 0;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f13;
        f[1] = f9;
        f[2] = f17;
        f[3] = f9;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        path.transform(scale);

        paths[2] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[3] = true;

        f[0] = 3163;
        f[1] = 3163;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f11;
        f[1] = f12;
        f[2] = f12;
        f[3] = f11;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        path.transform(scale);

        paths[3] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[4] = true;

        f[0] = 0;
        f[1] = 10800;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f9;
        f[1] = f17;
        f[2] = f9;
        f[3] = f13;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        path.transform(scale);

        paths[4] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[5] = true;

        f[0] = 3163;
        f[1] = 18436;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f12;
        f[1] = f15;
        f[2] = f11;
        f[3] = f16;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        path.transform(scale);

        paths[5] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[6] = true;

        f[0] = 10800;
        f[1] = 21600;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f17;
        f[1] = f14;
        f[2] = f13;
        f[3] = f14;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        path.transform(scale);

        paths[6] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[7] = true;

        f[0] = 18436;
        f[1] = 18436;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f15;
        f[1] = f16;
        f[2] = f16;
        f[3] = f15;
        PathDataApplier.lineTo(path, p, f, 4);

        path.close();
        path.transform(scale);

        paths[7] = path;

        path = new Path();
        p.set(0, 0);

        pathStroked[8] = true;

        // The circle starts at its top point (10800,f0) and then passes through the left, bottom
        // and right extremes given by f0 and f18.
        f[0] = 10800;
        f[1] = f0;
        PathDataApplier.moveTo(path, p, f, 2);

        f[0] = f0;
        f[1] = 10800;
        f[2] = 10800;
        f[3] = f18;
        f[4] = f18;
        f[5] = 10800;
        f[6] = 10800;
        f[7] = f0;
        PathDataApplier.quadrantArcsA(path, p, f, 8);

        path.close();
        path.transform(scale);

        paths[8] = path;

        // textRect is an integer Rect, so it is scaled and offset by hand with the matrix's
        // factors. By default it spans about 6981.7 to 14618.3 in shape units, a square centred on
        // the circle.
        textRect.set((int) (f8 * sx + ox), (int) (f8 * sy + oy),
                     (int) (f7 * sx + ox), (int) (f7 * sy + oy));

    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                // 5400 gives a circle radius of half the distance from the centre to the edge.
                return 10800 / 2;

            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    @Override
    public int getPathCount()
    {
        return 9;
    }
}
