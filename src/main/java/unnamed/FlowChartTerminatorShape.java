/*
 * Builds the outline of a flowchart terminator with PathBuilder: two straight edges joined by two
 * arcs. Unit coordinates from a 21600 square are scaled straight to pixel sizes rather than
 * through a matrix. The finished path is then offset to the bounds' corner. The text rectangle
 * comes from fixed unit fractions in integer arithmetic.
 */
package unnamed;

import android.graphics.Path;

public class FlowChartTerminatorShape extends AbstractTrigShape
{
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    public int getPathCount()
    {
        return 1;
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    protected int getDefaultAdjust(int index)
    {
        switch (index) {
            default:
                throw new IndexOutOfBoundsException(Integer.toString(index));
        }
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }

    @Override
    protected void buildPath()
    {

        final int uhd = this.bounds.height();
        final int uwd = this.bounds.width();
        final int ss = Math.min(uwd, uhd);
        int ssd6 = ss / 6;
        int ssd6b = ss / 6;
        int ssd16 = ss / 16;
        int ssd32 = ss / 32;
        int hd2 = uhd / 2;
        int hd3 = uhd / 3;
        int hd4 = uhd / 4;
        int hd5 = uhd / 5;
        int hd6 = uhd / 6;
        int hd8 = uhd / 8;
        int wd2 = uwd / 2;
        int wd3 = uwd / 3;
        int wd4 = uwd / 4;
        int wd5 = uwd / 5;
        int wd6 = uwd / 6;
        int wd8 = uwd / 8;
        int wd12 = uwd / 12;
        int wd32 = uwd / 32;

        // uwd * 1018 is integer math done before the division, so the result is truncated. For
        // width 216 the left edge is 216 * 1018 / 21600 = 10.
        float l = uwd * 1018 / 21600;
        float r = uwd * 20582 / 21600;
        float t = uhd * 3163 / 21600;
        float b = uhd * 18437 / 21600;

        textRect.set((int) l, (int) t, (int) r, (int) b);
        // textRect is computed relative to the shape, then shifted by the top-left corner of
        // bounds.
        textRect.offset(bounds.left, bounds.top);

        // Shape coordinates are given in a 21600 x 21600 unit space.
        float scaleX = uwd / 21600f;
        float scaleY = uhd / 21600f;

        Path p;

/* path 0 */

        pathBuilder.moveTo(3475f *scaleX, 0f *scaleY);
        pathBuilder.lineTo(18125f *scaleX, 0f *scaleY);
        pathBuilder.addArc(3475f *scaleX, 10800f *scaleY, 1.62E07f, 1.08E07f);
        pathBuilder.lineTo(3475f *scaleX, 21600f *scaleY);
        pathBuilder.addArc(scaleX * 3475f, scaleY * 10800f, 5.4E06f, 1.08E07f);
        pathBuilder.close();


        // The points were only scaled and not translated, so the finished path is offset to the
        // position of bounds here.
        p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);
        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

}
