/*
 * Builds the seven outlines of a framed back/previous button in a 21600 by 21600 design space and
 * maps them onto bounds with one matrix. The single adjust value a (default 1350) is the inset of
 * the inner square. Path 0 traces the outer box and path 1 the inner square from (a, a) to (21600
 * - a, 21600 - a). Paths 2 to 5 join each outer corner to the matching inner corner, and path 6 is
 * the triangle. buildPath reads bounds and adjustValues and writes paths, pathStroked, pathModes
 * and textRect, so it needs bounds and adjust values set first. textRect is the inner square.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/** Framed square button shape with a left-pointing triangle. */

@SuppressWarnings("all")
public class ActionButtonBackPreviousGeometry extends AbstractAngleShape
{

    /**
     * Only index 0 exists; any other index throws IndexOutOfBoundsException with the index as its
     * message.
     */
    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index)
        {
            case 0:
                return 1350;
        }
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    public int getAdjustCount()
    {
        return 1;
    }

    /**
     * Seven, matching the paths written to indices 0 to 6 in buildPath.
     */
    @Override
    public int getPathCount()
    {
        return 7;
    }

    @Override
    protected void buildPath()
    {
        PointF pt0 = new PointF();
        float[] f = new float[6];
        Matrix m = new Matrix();
        // Each design unit covers width/21600 pixels across and height/21600 down; a bounds 216
        // wide gives wd = 0.01.
        float wd = bounds.width() / 21600f;
        float hd = bounds.height() / 21600f;
        float cx = bounds.left;
        float cy = bounds.top;
        // Scale first, then translate, so a design point (x, y) lands at (x * wd + left, y * hd +
        // top); design 21600 maps to left + width.
        m.preScale(wd, hd);
        m.postTranslate(cx, cy);

        {
            // Formulas
            float a = adjustValues[0];

            // Local Variables
            float val = 21600f - a;
            // val and val2 are both 21600 - a, the far inner edge on x and y; with the default
            // 1350 both are 20250.
            float val2 = 21600f - a;

            float x1 = 1.0F * a / 2.0F;
            float x2 = 3.0F * a / 2.0F;
            float x3 = val + x1 - 0.0F;
            float x4 = val2 + x1 - 0.0F;

            // Guide Values
            float aX = a + 10800.0F - 8100.0F;
            // With a = 1350, aX and aY come to 4050 while bY and dY come to 17550; these become
            // the triangle's vertices.
            float bY = 8100.0F + val2 - 10800.0F;
            float aY = a + 10800.0F - 8100.0F;
            float dY = 8100.0F + val - 10800.0F;
            float x5 = 10800.0F + x1 - 0.0F;
            float x6 = aX + x1 - 0.0F;
            float x7 = bY + x1 - 0.0F;
            float x8 = aY + x1 - 0.0F;
            float x9 = x1 + dY - 0.0F;

            Path p;
            {
                // Path 0-0
                p = new Path();
                // pt0 is reset to the origin for each path before it is handed to PathDataApplier.
                pt0.set(0, 0);
                pathStroked[0] = true;
                f[0] = 0.0F;
                f[1] = 0.0F; // Line: 0 0
                PathDataApplier.moveTo(p, pt0, f, 2);
                // Path 0-1
                f[0] = 0.0F;
                f[1] = (21600F); // Line: 0 21600
                PathDataApplier.lineTo(p, pt0, f, 2);
                // Path 0-2
                f[0] = 21600F;
                f[1] = 0.0F; // Line: 21600 0
                PathDataApplier.relativeLineTo(p, pt0, f, 2);
                // Path 0-3
                f[0] = 21600F;
                f[1] = 0.0F; // Line: 21600 0
                PathDataApplier.lineTo(p, pt0, f, 2);
                // close() runs before transform(m), so the closing segment is scaled along with
                // the rest; each path is transformed once, after all its points are added.
                p.close();
                p.transform(m);
                paths[0] = p;
                pathModes[0] = 0;
            }
            {
                // Path 1-0
                p = new Path();
                pt0.set(0, 0);
                pathStroked[1] = true;
                f[0] = a;
                f[1] = a;
                PathDataApplier.moveTo(p, pt0, f, 2);
                // pathModes[1] is set to -1 once the start point exists and replaced by 0 when the
                // path is complete; paths 2 to 5 follow the same pattern.
                pathModes[1] = -1;
                // Path 1-1
                f[0] = a;
                f[1] = (val2);
                f[2] = (val);
                f[3] = (val2);
                f[4] = (val);
                f[5] = a;
                // Six values give three points, so together with the move this visits the four
                // inner corners, and close() adds the fourth side.
                PathDataApplier.lineTo(p, pt0, f, 6);
                p.close();
                p.transform(m);
                paths[1] = p;
                pathModes[1] = 0;
            }
            {
                // Path 2-0
                p = new Path();
                pt0.set(0, 0);
                pathStroked[2] = true;
                f[0] = 0.0F;
                f[1] = 0.0F; // Line: 0 0
                PathDataApplier.moveTo(p, pt0, f, 2);
                pathModes[2] = -1;
                // Path 2-1
                f[0] = a;
                f[1] = a;
                PathDataApplier.lineTo(p, pt0, f, 2);
                // Paths 2 to 5 are open two-point lines and are not closed.
                p.transform(m);
                paths[2] = p;
                pathModes[2] = 0;
            }
            {
                // Path 3-0
                p = new Path();
                pt0.set(0, 0);
                pathStroked[3] = true;
                f[0] = 0.0F;
                f[1] = 21600F; // Line: 0 21600
                PathDataApplier.moveTo(p, pt0, f, 2);
                pathModes[3] = -1;
                // Path 3-1
                f[0] = a;
                f[1] = val2;
                PathDataApplier.lineTo(p, pt0, f, 2);
                p.transform(m);
                paths[3] = p;
                pathModes[3] = 0;
            }
            {
                // Path 4-0
                p = new Path();
                pt0.set(0, 0);
                pathStroked[4] = true;
                f[0] = 21600F;
                f[1] = 21600F; // Line: 21600 21600
                PathDataApplier.moveTo(p, pt0, f, 2);
                pathModes[4] = -1;
                // Path 4-1
                f[0] = val;
                f[1] = val2;
                PathDataApplier.lineTo(p, pt0, f, 2);
                p.transform(m);
                paths[4] = p;
                pathModes[4] = 0;
            }
            {
                // Path 5-0
                p = new Path();
                pt0.set(0, 0);
                pathStroked[5] = true;
                f[0] = 21600F;
                f[1] = 0.0F; // Line: 21600 0
                PathDataApplier.moveTo(p, pt0, f, 2);
                pathModes[5] = -1;
                // Path 5-1
                f[0] = val;
                f[1] = a;
                PathDataApplier.lineTo(p, pt0, f, 2);
                p.transform(m);
                paths[5] = p;
                pathModes[5] = 0;
            }
            {
                // Path 6-0: left-pointing triangle
                p = new Path();
                pt0.set(0, 0);
                pathStroked[6] = true;
                // Triangle points are (dY, aX), (aY, 10800) and (dY, bY); with a = 1350 they are
                // (17550, 4050), (4050, 10800) and (17550, 17550), so the tip sits on the vertical
                // centre line at the left.
                f[0] = dY;
                f[1] = aX; // Line: dY aX
                PathDataApplier.moveTo(p, pt0, f, 2);
                // Path 6-1
                f[0] = aY;
                f[1] = 10800.0F; // Line: aY 10800
                f[2] = dY;
                f[3] = bY; // Line: dY bY
                PathDataApplier.lineTo(p, pt0, f, 4);
                p.close();
                p.transform(m);
                paths[6] = p;
                // Only the triangle uses mode 3; every other path ends with mode 0.
                pathModes[6] = 3;
            }


            // TextBox
            textRect.set( //
                    (int) (wd * a + cx), //
                    (int) (hd * a + cy), //
                    (int) (wd * val + cx), //
                    (int) (hd * val2 + cy));

        }

    }

}
