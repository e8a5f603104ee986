/*
 * Builds five paths for a scroll shape in a 21600-unit square, all derived from adjustValues[0]
 * (default 2700), and maps each path onto bounds by scaling and then translating. Path 0 is the
 * closed outline. Paths 1 to 4 are open strokes, and each one sets its pathModes entry to -1 after
 * its moveTo. The text rectangle runs from the adjust value to vadj_e across and to vadj_a down.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class VerticalScrollGeometry extends AbstractAngleShape
{
    @Override
    protected int getDefaultAdjust(int index)
    {
        // Only index 0 has a default. Any other index throws, consistent with getAdjustCount
        // returning 1.
        switch (index)
        {
            case 0:
                return 2700;
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected void buildPath()
    {
        PointF cp = new PointF();
        // Eight slots because the largest call passes four points, with a count of 8.
        float fp[] = new float[8];
        Matrix m = new Matrix();
        int w = bounds.width();
        int h = bounds.height();
        float sx = (float) w / 21600F;
        float sy = (float) h / 21600F;
        float dx = bounds.left;
        float dy = bounds.top;
        // Scaling comes first and translation second, so a design point (x, y) lands at (left +
        // x*sx, top + y*sy).
        m.preScale(sx, sy);
        m.postTranslate(dx, dy);
        // All guides derive from adjustValues[0]. With 2700: a 1350, b 2025, c 3375, d 4050, e
        // 5400, vadj_a 20250, vadj_e 18900.
        float adj_a = (float) adjustValues[0] * 1.0F / 2.0F;
        float adj_b = (float) adjustValues[0] * 3F / 4F;
        float adj_c = (float) adjustValues[0] * 5F / 4F;
        float adj_d = (float) adjustValues[0] * 3F / 2.0F;
        float adj_e = (float) adjustValues[0] * 2.0F / 1.0F;
        float vadj_a = 21600F - adj_a;
        float vadj_b = 21600F - adj_b;
        // With the default 2700, vadj_b is 19575 and vadj_d is 18225.
        float vadj_d = 21600F - adj_d;
        float vadj_e = 21600F - (float) adjustValues[0];
        // vadj_f has the same value as vadj_a, since both are 21600 minus adj_a.
        float vadj_f = 21600F - adj_a;
        Path path = new Path();
        cp.set(0.0F, 0.0F);
        pathStroked[0] = true;
        fp[0] = adj_d;
        fp[1] = 0.0F;
        // The outline starts on the top edge at adj_d, which is 4050 by default.
        PathDataApplier.moveTo(path, cp, fp, 2);
        fp[0] = (float) adjustValues[0];
        fp[1] = adj_a;
        PathDataApplier.quadrantArcsA(path, cp, fp, 2);
        fp[0] = (float) adjustValues[0];
        fp[1] = vadj_e;
        fp[2] = adj_a;
        fp[3] = vadj_e;
        // Two segments: down the inner edge at x = adjust to vadj_e, then left to adj_a at that
        // height.
        PathDataApplier.lineTo(path, cp, fp, 4);
        fp[0] = 0.0F;
        fp[1] = vadj_f;
        fp[2] = adj_a;
        fp[3] = 21600F;
        // Four values means two points in one call, ending on the bottom edge at (adj_a, 21600).
        PathDataApplier.quadrantArcsA(path, cp, fp, 4);
        fp[0] = vadj_d;
        fp[1] = 21600F;
        PathDataApplier.lineTo(path, cp, fp, 2);
        fp[0] = vadj_e;
        fp[1] = vadj_f;
        PathDataApplier.quadrantArcsA(path, cp, fp, 2);
        fp[0] = vadj_e;
        fp[1] = (float) adjustValues[0];
        fp[2] = vadj_f;
        fp[3] = (float) adjustValues[0];
        // Mirrors the left side: up the right inner edge at vadj_e to y = adjust, then right to
        // vadj_f.
        PathDataApplier.lineTo(path, cp, fp, 4);
        fp[0] = 21600F;
        fp[1] = adj_a;
        fp[2] = vadj_f;
        fp[3] = 0.0F;
        PathDataApplier.quadrantArcsA(path, cp, fp, 4);
        // Only path 0 is closed; the other four paths stay open.
        path.close();
        path.transform(m);
        paths[0] = path;
        path = new Path();
        cp.set(0.0F, 0.0F);
        pathStroked[1] = true;
        fp[0] = adj_d;
        fp[1] = 0.0F;
        PathDataApplier.moveTo(path, cp, fp, 2);
        // pathModes is set only for the detail paths 1 to 4, and pathModes[0] is left untouched
        // here.
        pathModes[1] = -1;
        fp[0] = adj_e;
        fp[1] = adj_a;
        fp[2] = adj_d;
        fp[3] = (float) adjustValues[0];
        fp[4] = adj_c;
        fp[5] = adj_b;
        fp[6] = adj_d;
        fp[7] = adj_a;
        // Eight values here means four points passed in a single call.
        PathDataApplier.quadrantArcsA(path, cp, fp, 8);
        fp[0] = adj_e;
        fp[1] = adj_a;
        PathDataApplier.lineTo(path, cp, fp, 2);
        path.transform(m);
        // paths[1] starts at the outline's own start point (adj_d, 0).
        paths[1] = path;
        path = new Path();
        cp.set(0.0F, 0.0F);
        pathStroked[2] = true;
        fp[0] = adj_d;
        fp[1] = (float) adjustValues[0];
        PathDataApplier.moveTo(path, cp, fp, 2);
        pathModes[2] = -1;
        fp[0] = vadj_e;
        fp[1] = (float) adjustValues[0];
        PathDataApplier.lineTo(path, cp, fp, 2);
        path.transform(m);
        // A single straight stroke across at y = adjust, from adj_d to vadj_e; with the default
        // 2700, from 4050 to 18900.
        paths[2] = path;
        path = new Path();
        cp.set(0.0F, 0.0F);
        pathStroked[3] = true;
        fp[0] = adj_a;
        fp[1] = 21600F;
        PathDataApplier.moveTo(path, cp, fp, 2);
        pathModes[3] = -1;
        fp[0] = (float) adjustValues[0];
        fp[1] = vadj_a;
        PathDataApplier.quadrantArcsA(path, cp, fp, 2);
        fp[0] = (float) adjustValues[0];
        fp[1] = vadj_e;
        PathDataApplier.lineTo(path, cp, fp, 2);
        path.transform(m);
        // Starts at the bottom-left point (adj_a, 21600) and ends at (adjust, vadj_e), where the
        // outline's left inner edge stops.
        paths[3] = path;
        path = new Path();
        cp.set(0.0F, 0.0F);
        pathStroked[4] = true;
        fp[0] = adj_a;
        fp[1] = vadj_e;
        PathDataApplier.moveTo(path, cp, fp, 2);
        pathModes[4] = -1;
        fp[0] = adj_b;
        fp[1] = vadj_b;
        fp[2] = adj_a;
        fp[3] = vadj_a;
        // With the default 2700, the two points are (2025, 19575) and (1350, 20250).
        PathDataApplier.quadrantArcsA(path, cp, fp, 4);
        fp[0] = (float) adjustValues[0];
        fp[1] = vadj_a;
        PathDataApplier.lineTo(path, cp, fp, 2);
        path.transform(m);
        paths[4] = path;
        // For a 216-pixel square at the origin (sx = sy = 0.01) and the default adjust of 2700,
        // this gives left 27, top 27, right 189 and bottom 202, since 202.5 is truncated.
        textRect.set((int) (dx + (float) adjustValues[0] * sx), (int) (dy + (float) adjustValues[0] * sy), (int) (dx + vadj_e * sx), (int) (dy + vadj_a * sy));
    }

    @Override
    public int getAdjustCount()
    {
        // The single adjustment is read as adjustValues[0] throughout buildPath.
        return 1;
    }

    @Override
    public int getPathCount()
    {
        // Matches the five entries paths[0..4] and pathStroked[0..4] that buildPath fills.
        return 5;
    }
}
