/*
 * Builds one stroked, closed path from three subpaths. Two thin stripes sit at the left, then an
 * arrow follows. The arrow's shaft height is `adj1` thousandths-of-percent of the height, and its
 * head length is `adj2` of the shorter side. All coordinates are relative to the shape and offset
 * to `bounds` at the end.
 */
package unnamed;

import android.graphics.Path;

public class StripedRightArrowShape extends AbstractTrigShape {

    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust( int index ) {
        // Adjust slots 0 and 1 both default to 50000; any other index throws.
        if ( index == 0 || index == 1 )
           return 50000;
        throw new IndexOutOfBoundsException( Integer.toString(index) );
    }

    @Override
    protected void buildPath() {
        int h = bounds.height();
        int w = bounds.width();
        int ss = Math.min( w, h );
        int dd2 = ss / 6;
        int dd3 = ss / 8;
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
            float adj1 = adjustValues[0];
            float adj2 = adjustValues[1];

            // upper limit for the head length, computed in integer arithmetic
            float maxAdj2 = 84375 * w / ss;
            // `a1` is kept between 0 and 100000, and `a2` between 0 and `maxAdj2`. For w=200 and
            // h=100, `ss` is 100 and `maxAdj2` is 168750.
            float a1 = clamp( 0.0f, adj1, 100000.0f );
            float a2 = clamp( 0.0f, adj2, maxAdj2 );
            // Integer division, so `ss`=100 gives 15.
            float x4 = ss * 5 / 32;
            // With the defaults and w=200, h=100: `dx5`=50, `x5`=150, `dy1`=25, `y1`=25 and
            // `y2`=75.
            float dx5 = ss * a2 / 100000.0f;
            float x5 = w - dx5;
            float dy1 = a1 * h / 200000.0f;
            float y1 = h2 - dy1;
            float y2 = h2 + dy1;

            // The right edge moves in from `w` by `dx5` scaled by `dy1/h2`. For the example values
            // this is 200 - 50*25/50 = 175.
            this.textRect.set( (int)x4, (int)y1, (int)(w - dx5 * dy1 / h2), (int)y2 );
            this.textRect.offset( bounds.left, bounds.top );

            // The first stripe runs from 0 to `dd8` (`ss/32`). The second runs from `dd6`
            // (`ss/16`) to `dd3` (`ss/8`). Both span the shaft height.
            pathBuilder.moveTo(0, y1);
            pathBuilder.lineTo(dd8, y1);
            pathBuilder.lineTo(dd8, y2);
            pathBuilder.lineTo(0, y2);
            pathBuilder.close();

            pathBuilder.moveTo(dd6, y1);
            pathBuilder.lineTo(dd3, y1);
            pathBuilder.lineTo(dd3, y2);
            pathBuilder.lineTo(dd6, y2);
            pathBuilder.close();

            // Arrow outline: shaft from `x4` to `x5`, then out to the full height for the head,
            // with its tip at (w, h2).
            pathBuilder.moveTo(x4, y1);
            pathBuilder.lineTo(x5, y1);
            pathBuilder.lineTo(x5, 0);
            pathBuilder.lineTo(w, h2);
            pathBuilder.lineTo(x5, h);
            pathBuilder.lineTo(x5, y2);
            pathBuilder.lineTo(x4, y2);
            pathBuilder.close();

            Path path = pathBuilder.takePath();
            path.offset(bounds.left, bounds.top);
            this.paths[0] = path;
            // All three subpaths are stroked and filled as one path in slot 0.
            this.pathStroked[0] = true;
            this.pathModes[0] = 0;
        }
    }

    //---------------- handler properties
    @Override
    public int getAdjustCount() { return 2; }
    @Override
    public int getPathCount() { return 1; }
    @Override
    protected boolean isFillDisabled() { return false; }
    
}
