/*
 * Builds a single stroked diamond whose corners sit at the midpoints of the shape's bounds, plus a
 * text rectangle over the inner half. Points are computed relative to the origin with the
 * PathBuilder field and then offset to bounds.left and bounds.top; the shape has no adjust values.
 */
package unnamed;

import android.graphics.Path;

public class DiamondShape extends AbstractTrigShape {

    ///////////////////////////////////////////////
    // Instance/static variables
    ///////////////////////////////////////////////
    protected PathBuilder pathBuilder = new PathBuilder();

    @Override
    protected int getDefaultAdjust( int i ) {
        // Throws for every index because getAdjustCount is 0, so there are no adjust values to
        // default.
        throw new IndexOutOfBoundsException( Integer.toString( i ) );
    }

    @Override
    protected boolean isFillDisabled() {
        return false;
    }

    @Override
    protected void buildPath() {

        ///////////////////////////////////////////////
        // Local variable declarations.
        ///////////////////////////////////////////////
        int h = bounds.height();
        int w = bounds.width();

        int short_side = Math.min( w, h );
        int short_sixth = short_side / 6;
        int short_sixth2 = short_side / 6;
        int short_sixteen = short_side / 16;
        int short_thirtysec = short_side / 32;
        int half_hd = h / 2;
        int third_hd = h / 3;
        int quarter_hd = h / 4;
        int fifth_hd = h / 5;
        int sixth_hd = h / 6;
        int eighth_hd = h / 8;
        int half_wd = w / 2;
        int third_wd = w / 3;
        int quarter_wd = w / 4;
        int fifth_wd = w / 5;
        int sixth_wd = w / 6;
        int eighth_wd = w / 8;
        int twelfth_wd = w / 12;
        int thirtysec_wd = w / 32;
        // The product is divided as ints before conversion, so w = 10 gives 30 / 4 = 7, not 7.5.
        float three_quarter_wd = ( w * 3 ) / 4;
        float three_quarter_hd = ( h * 3 ) / 4;

        //text rectangle covers the inner half of the shape.
        textRect.set( quarter_wd,
                quarter_hd,
                ( int ) three_quarter_wd,
                ( int ) three_quarter_hd );

        //offset to the shape position.
        textRect.offset( bounds.left, bounds.top );

        ///////////////////////////////////////////////
        // Set up the outside paths
        ///////////////////////////////////////////////
        float fx_k2 = ((float)w)/2f;
        float fy_k2 = ((float)h)/2f;

        // With w = 200 and h = 100 the vertices are (0,50), (100,0), (200,50), (100,100), then
        // close back to the start.
        pathBuilder.moveTo( 0f * fx_k2, 1f * fy_k2 );
        pathBuilder.lineTo( 1f * fx_k2, 0f * fy_k2 );
        pathBuilder.lineTo( 2f * fx_k2, 1f * fy_k2 );
        pathBuilder.lineTo( fx_k2 * 1f, fy_k2 * 2 );

        pathBuilder.close();

        Path aPath = pathBuilder.takePath();
        // The builder's coordinates are relative to the shape's top-left corner, so the path is
        // moved onto the bounds here, as textRect was above.
        aPath.offset( bounds.left, bounds.top );

        ///////////////////////////////////////////////
        // Set the paths
        ///////////////////////////////////////////////
        paths[0] = aPath;

        pathStroked[0] = true;

        pathModes[0] = 0;

    }  // end buildPath()

    @Override
    public int getAdjustCount() {
        return 0;
    }

    @Override
    public int getPathCount() {
        return 1;
    }
}
