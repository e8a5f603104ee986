/*
 * Builds a two-path shape that fills the bounds. The first path is a closed rectangle over the
 * whole area, and the second is a plus made of a vertical and a horizontal line through the
 * centre. Both are laid out on a 10 by 10 grid scaled by width/10 and height/10, then offset to
 * bounds.left and bounds.top. The shape takes no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class ChartPlusShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();
    
    @Override
    protected int getDefaultAdjust(int index) {
        // getAdjustCount returns 0, so every index is out of range.
        throw new IndexOutOfBoundsException(Integer.toString(index));
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected void buildPath() {
        int height = bounds.height();
        int width = bounds.width();
        final int wh = Math.min(width, height);
        final int whd6 = wh/6;
        final int whd6b = wh/6;
        final int whd16 = wh/16;
        final int whd32 = wh/32;
        int hd2 = height/2;
        int hd3 = height/3;
        int hd4 = height/4;
        int hd5 = height/5;
        int hd6 = height/6;
        int hd8 = height/8;
        final int wd2 = width/2;
        final int wd3 = width/3;
        final int wd4 = width/4;
        final int wd5 = width/5;
        final int wd6 = width/6;
        final int wd8 = width/8;
        final int wd12 = width/12;
        final int thirtysecondwd = width/32;
        float r, b;
        int index = 0;
        {// 
            // One grid unit is a tenth of each side: for 200 by 100 bounds, r is 20 and b is 10,
            // so 10f*r reaches the right edge at 200.
            r = width/10f;
            b = height/10f;
            pathBuilder.moveTo(0f*r, 0f*b);
            pathBuilder.lineTo(0f*r, 10f*b);
            pathBuilder.lineTo(10f*r, 10f*b);
            pathBuilder.lineTo(r*10f, b*0f);
            pathBuilder.close();

            final Path path = pathBuilder.takePath();
            // Paths are built from the origin and moved to the bounds' position only once they are
            // complete.
            path.offset(bounds.left, bounds.top);
            paths[index] = path;
            pathStroked[index] = false;
            pathModes[index] = 0;
            // Advancing the index puts the plus in the second slot, matching getPathCount of 2.
            index++;
        }
        {// 
            r = width/10f;
            b = height/10f;
            pathBuilder.moveTo(5f*r, 0f*b);
            pathBuilder.lineTo(5f*r, 10f*b);
            // moveTo starts a separate subpath, so the vertical and horizontal strokes are not
            // joined into one line.
            pathBuilder.moveTo(0f*r, 5f*b);
            pathBuilder.lineTo(r*10f, b*5f);

            final Path path = pathBuilder.takePath();
            path.offset(bounds.left, bounds.top);
            paths[index] = path;
            // The plus is marked stroked, while the rectangle in slot 0 is not.
            pathStroked[index] = true;
            pathModes[index] = -1;
        }
    }

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 2;
    }

}
