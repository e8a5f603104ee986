/*
 * Builds a closed right-triangle outline with PathBuilder, with the right angle at the bottom-left
 * corner of bounds. The triangle is drawn in local pixels and then offset to bounds. The text
 * rectangle is derived from twelfths of the width and height.
 */
package unnamed;

import android.graphics.Path;

public class RtTriangleShape extends AbstractTrigShape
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

        // Integer math truncates before the conversion to float. For height 120 and width 240, the
        // text box spans x 20 to 140 and y 70 to 110 before the offset.
        float t = uhd * 7 / 12;
        float r = uwd * 7 / 12;
        float b = uhd * 11 / 12;

        textRect.set(wd12, (int) t, (int) r, (int) b);
        textRect.offset(bounds.left, bounds.top);

        Path p;

/* path 0 */

        pathBuilder.moveTo(0f, uhd);
        pathBuilder.lineTo(0f, 0f);
        pathBuilder.lineTo(uwd, uhd);
        pathBuilder.close();

        p = pathBuilder.takePath();
        p.offset(bounds.left, bounds.top);
        paths[0] = p;
        pathStroked[0] = true;
        pathModes[0] = 0;
    }

}
