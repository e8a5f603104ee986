/*
 * Builds the four paths of a curved arrow that points down, all in pixel coordinates relative to
 * the bounds' top-left and then offset into place. buildPath reads three adjust values, clamps two
 * of them against limits derived from the bounds, and computes points, widths and arc angles from
 * them. Paths 0 and 1 draw the curved band on the left, as a filled, unstroked shape and as a
 * stroked outline. Paths 2 and 3 draw the arrow body and head, again as fill and as outline. A
 * single PathBuilder per instance is reused for every path.
 */
package unnamed;

import android.graphics.Path;

public class CurvedDownArrowShape extends AbstractTrigShape {

    /**
     * Shared by all four paths; takePath is called after each so the next path is built from the
     * same builder.
     */
    protected PathBuilder path = new PathBuilder();

    @Override
    protected int getDefaultAdjust(int i) {
        // Defaults are in 100000ths of the short side u.
        if (i == 0) return 25000;
        if (i == 1) return 50000;
        if (i == 2) return 25000;
        throw new IndexOutOfBoundsException(Integer.toString(i));
    }

    @Override
    protected void buildPath() {

        // All coordinates below are relative to the shape's own top-left; offsets to
        // bounds.left/top are added per path.
        int h = bounds.height();
        int w = bounds.width();


        // u is the shorter side, the scale for dx1, dx2 and dy1.
        int u = Math.min(w, h);
        int ssd6 = u / 6;
        int u6 = u / 6;
        int u16 = u / 16;
        int u32 = u / 32;

        int hd2 = h / 2;
        int hd3 = h / 3;
        int hd4 = h / 4;
        int hd5 = h / 5;
        int hd6h = h / 6;
        int hd8 = h / 8;
        int wd2 = w / 2;
        int wd3 = w / 3;
        int wd4 = w / 4;
        int wd5 = w / 5;
        int wd6 = w / 6;
        int wd8 = w / 8;
        int wd12 = w / 12;
        int wd32 = w / 32;


        int adj[] = adjustValues;
        float a1 = adj[0];
        float a2 = adj[1];
        float a3 = adj[2];
        // The upper limit uses integer math; with w=200, h=100 (u=100) it is 50000*200/100 =
        // 100000, so the default 50000 is kept.
        a2 = clamp(0, a2, 50000 * w / u);

        // With a1=25000, a2=50000 and u=100: dx1 = 25 and dx2 = 50.
        float dx1 = clamp(0, a1, 100000.0f) * u / 100000.0f;
        float dx2 = a2 * u / 100000.0f;
        // Continuing the example, x1 = 100 - (25+50)/4 = 81.25 and x4 = 162.5.
        float x1 = wd2 + 0 - (dx1 + dx2) / 4.0f;
        float x4 = 2.0f * x1 / 1.0f;
        // The (int) cast truncates the square root before scaling: sqrt(162.5^2 - 25^2) is about
        // 160.56, becomes 160, and dy3 = 160*100/162.5, about 98.46.
        float dy3 = (float) (int) Math.sqrt(x4 * x4 / 1.0f + 0.0f - dx1 * dx1 / 1.0f) * h / x4;
        // a3 is limited so dy1 cannot exceed dy3; in the example the limit is about 98461 and the
        // default 25000 stays.
        a3 = clamp(0, a3, 100000.0f * dy3 / u);
        float dy1 = u * a3 / 100000.0f;
        float x2 = x1 + dx1 - 0.0f;
        // Again truncated: sqrt(100^2 - 25^2) is about 96.82, becomes 96, giving dx3 =
        // 96*81.25/100 = 78 and x5 = 159.25.
        float dx3 = (int) Math.sqrt(h * h / 1 + 0.0f - dy1 * dy1 / 1.0f) * x1 / h;
        float x5 = x1 + dx3 - 0.0f;
        // In the example dx4 = (50 - 25)/2 = 12.5, so x3 = 146.75, x6 = 106.25 + 78 + 12.5 =
        // 196.75, x7 = 175 and y2 = 75.
        float dx4 = (0.0f + dx2 - dx1) * 1.0f / 2.0f;
        float x3 = 0.0f + x5 - dx4;
        float x6 = x2 + dx3 - 0.0f + dx4 - 0.0f;
        float x7 = w + 0 - dx2 * 1.0f / 2.0f;
        float y2 = h + 0 - dy1;
        // stAng1 depends on the ratio dy1/dx3, and swAng1 is its negation so the matching arcs in
        // paths 2 and 3 sweep back by the same amount.
        float stAng1 = atanRatio(dy1, dx3) + 5.4E6f - 0.0f;
        float swAng1 = 0.0f - stAng1;
        float y1 = h + 0 - dy3;
        float xc = (x1 + x2) / 2.0f;
        // d depends only on dy3 and half of dx1, and feeds both stAng3/swAng3 and the sweep of the
        // second arc in path 0.
        float d = atanRatio(dy3, dx1 * 1.0f / 2.0f);
        float stAng2 = 1.62E7f + stAng1 - 0.0f;
        float stAng3 = 1.62E7f - d;
        float swAng3 = 0.0f + d - 5.4E6f;

        // The text area is the full box, moved to the bounds' position.
        textRect.set(0, 0, w, h);
        textRect.offset(bounds.left, bounds.top);

        // Path 0 is the closed left band, filled (pathStroked false) with mode 4.
        path.moveTo(x2, 0.0f);
        path.addArc(x1, h, stAng3, swAng3);
        path.lineTo(0.0f, h);
        path.addArc(x1, h, 1.08E7f, d + 5.4E6f - 0.0f);
        path.close();
        // The builder's coordinates are local, so every taken path is offset by bounds.left/top
        // before being stored.
        Path path1 = path.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[0] = path1;
        pathStroked[0] = false;
        pathModes[0] = 4;


        // Path 1 repeats path 0's first arc and line but ends with a fixed 5.4E6f sweep and is
        // left open; it is the stroked outline of the band.
        path.moveTo(x2, 0.0f);
        path.addArc(x1, h, stAng3, swAng3);
        path.lineTo(0.0f, h);
        path.addArc(x1, h, 1.08E7f, 5.4E6f);
        path1 = path.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[1] = path1;
        pathStroked[1] = true;
        pathModes[1] = -1;


        // Path 2 is the filled arrow: from the tip at (x7, h) to both head corners on y2, with
        // arcs of centre x1 and radius y2 joining them at the top.
        path.moveTo(x7, h);
        path.lineTo(x3, y2);
        path.lineTo(x5, y2);
        path.addArc(x1, y2, stAng2, swAng1);
        path.lineTo(x2, 0.0f);
        path.addArc(x1, y2, 1.62E7f, stAng1);
        path.lineTo(x6, y2);
        path.close();
        path1 = path.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[2] = path1;
        pathStroked[2] = false;
        pathModes[2] = 0;


        // Path 3 traces the same points as path 2 starting from (x2, 0), stroked and not filled.
        path.moveTo(x2, 0.0f);
        path.addArc(x1, y2, 1.62E7f, stAng1);
        path.lineTo(x6, y2);
        path.lineTo(x7, h);
        path.lineTo(x3, y2);
        path.lineTo(x5, y2);
        path.addArc(x1, y2, stAng2, swAng1);
        path.close();
        path1 = path.takePath();
        path1.offset(bounds.left, bounds.top);
        paths[3] = path1;
        pathStroked[3] = true;
        pathModes[3] = -1;
    }

    /**
     * Returns false, so fill is not disabled for this shape.
     */
    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    public int getAdjustCount() {
        return 3;
    }

    @Override
    public int getPathCount() {
        return 4;
    }
}
