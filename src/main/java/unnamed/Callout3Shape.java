/*
 * Builds the geometry of a four-point line callout: an unfilled-stroke rectangle covering the
 * bounds and a stroked open polyline through four adjustable points. buildPath reads eight values
 * from adjustValues as y,x pairs, scales each by height or width, and writes two entries into
 * paths, pathStroked and pathModes. getAdjustCount and getPathCount report 8 and 2 to match what
 * getDefaultAdjust accepts and buildPath fills. Both paths are drawn from the origin and then
 * offset by the bounds' left and top.
 */
package unnamed;

import android.graphics.Path;

public class Callout3Shape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    /**
     * Any index outside 0 to 7 throws, in line with the count of eight from getAdjustCount.
     */
    @Override
    protected int getDefaultAdjust( int index ) {
        // The values come in y,x pairs, in units of 1/100000 of height or width. A negative x
        // places the point left of the shape.
        if (index==0)
            return 18750;
        else if (index==1)
            return -8333;
        else if (index==2)
            return 18750;
        else if (index==3)
            return -16667;
        else if (index==4)
            return 100000;
        else if (index==5)
            return -16667;
        else if (index==6)
            return 112963;
        else if (index==7)
            return -8333;
        else
            throw new IndexOutOfBoundsException( Integer.toString(index) );
    }

    @Override
    protected void buildPath() {
        // The bounds' integer size; the point coordinates below are floats derived from it.
        int h = bounds.height();
        int w = bounds.width();
        int ss = Math.min( w, h );
        int dd2 = ss / 6;
        int dd3 = ss / 6;
        int dd6 = ss / 16;
        int dd8 = ss / 32;
        int h2 = h / 2;
        int h3 = h / 3;
        int h4 = h / 4;
        int h5 = h / 5;
        int h6 = h / 6;
        int h8 = h / 8;
        int w2 = w / 2;
        int w3 = w / 3;
        int w4 = w / 4;
        int w5 = w / 5;
        int w6 = w / 6;
        int w8 = w / 8;
        int w12 = w / 12;
        int w32 = w / 32;

        {
            // Odd positions (adj_1, adj_3, ...) are y values and even positions are x values.
            float adj_1 = adjustValues[0];
            float adj_2 = adjustValues[1];
            float adj_3 = adjustValues[2];
            float adj_4 = adjustValues[3];
            float adj_5 = adjustValues[4];
            float adj_6 = adjustValues[5];
            float adj_7 = adjustValues[6];
            float adj_8 = adjustValues[7];
            {
                // Example: 18750 with h = 160 gives y = 30, and -8333 with w = 120 gives x of
                // about -10.
                float y = adj_1 * h / 100000;
                float x = adj_2 * w / 100000;
                float y2 = adj_3 * h / 100000;
                float x2 = adj_4 * w / 100000;
                // Example: 100000 for y3 gives exactly h, the bottom edge, while 112963 for y4
                // with h = 160 gives about 180.7, below it.
                float y3 = adj_5 * h / 100000;
                float x3 = adj_6 * w / 100000;
                float y4 = adj_7 * h / 100000;
                float x4 = adj_8 * w / 100000;
                // The text area covers the whole shape, shifted to the bounds origin in the same
                // way as the paths.
                this.textRect.set( 0, 0, w, h );
                this.textRect.offset( bounds.left, bounds.top );
                // Path 0 is the unstroked bounding rectangle and uses fill 0.
                pathBuilder.moveTo( 0, 0 );
                pathBuilder.lineTo( w, 0 );
                pathBuilder.lineTo( w, h );
                pathBuilder.lineTo( 0, h );
                pathBuilder.close();
                Path path = pathBuilder.takePath();
                // Shifting after the path is built keeps the points relative to the shape's
                // top-left corner while drawing.
                path.offset( bounds.left, bounds.top );
                paths[0] = path;
                pathStroked[0] = false;
                pathModes[0] = 0;
                // Slot 1 receives the polyline, so getPathCount returns 2 to cover both slots.
                int pi = 1;
                {
                    {
                        // This is an open polyline through the four points, never closed.
                        pathBuilder.moveTo( x, y );
                        pathBuilder.lineTo( x2, y2 );
                        pathBuilder.lineTo( x3, y3 );
                        pathBuilder.lineTo( x4, y4 );
                    }
                    Path interim = pathBuilder.takePath();
                    // The polyline gets the same bounds shift, so points left of the shape stay
                    // left of bounds.left.
                    interim.offset( bounds.left, bounds.top );
                    paths[pi] = interim;
                }
                // The polyline is stroked and has fill index -1 instead of 0.
                pathStroked[pi] = true;
                pathModes[pi] = -1;
            }
        }
    }

    //---------------- handler properties
    @Override
    public int getAdjustCount() { return 8; }
    @Override
    public int getPathCount() { return 2; }
    @Override
    protected boolean isFillDisabled() { return false; }
    
}
