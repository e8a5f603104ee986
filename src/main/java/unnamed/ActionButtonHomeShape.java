/*
 * Draws a peaked outline inside a square centered on the bounds, sized from the shorter side, with
 * a top-right block and a bottom notch. buildPath fills five slots in order: a filled rectangle
 * with the outline, two filled pieces that split the outline's interior between modes 4 and 3, the
 * stroked outline with its inner lines, and a stroked rectangle. Every path is built at the origin
 * on the shared builder field and taken before the next one starts, then shifted to the bounds.
 */
package unnamed;

import android.graphics.Path;

/**
 * Builds five paths, each in local coordinates and then shifted by the bounds offset.
 */
public class ActionButtonHomeShape extends AbstractTrigShape
{

    /**
     * Reused for every path; each run of moves and lines ends in takePath before the next path
     * begins.
     */
    protected PathBuilder path = new PathBuilder();

    @Override
    protected int getDefaultAdjust( int i )
    {
        // There are no adjust values, so every index is out of range, which matches getAdjustCount
        // returning 0.
        throw new IndexOutOfBoundsException( Integer.toString( i ) );
    }

    @Override
    protected void buildPath()
    {
        final int w = this.bounds.width();
        final int h = this.bounds.height();
//        compute instance values
        final int min = Math.min( w, h );
        final int ss5 = ( ( min ) / 6 );
        final int ss4 = ( ( min ) / 6 );
        final int ss8 = ( ( min ) / 16 );
        final int ss16 = ( ( min ) / 32 );
        final int hc = ( h * 1 ) / 2;
        final int hd3 = ( h * 1 ) / 3;
        final int hd4 = ( h * 1 ) / 4;
        final int hd5 = ( h * 1 ) / 5;
        final int hd6 = ( h * 1 ) / 6;
        final int hd8 = ( h * 1 ) / 8;
        final int wc = ( w * 1 ) / 2;
        final int wd3 = ( w * 1 ) / 3;
        final int wd4 = ( w * 1 ) / 4;
        final int wd5 = ( w * 1 ) / 5;
        final int wd6 = ( w * 1 ) / 6;
        final int wd8 = ( w * 1 ) / 8;
        final int wd12 = ( w * 1 ) / 12;
        final int wd32 = ( w * 1 ) / 32;
        // Integer math runs before the float conversion. For min 100, half is 37, so the inner
        // square il..ir spans 74.
        final float half = min * 3 / 8;
        // The inner square is centered on (wc, hc) with side 2 * half from the shorter side, so on
        // wide bounds it stays horizontally centered.
        final float it = hc + 0 - half;
        final float ib = hc + half - 0.0f;
        final float il = wc + 0 - half;
        final float ir = half + wc - 0.0f;
        // For min 100, aw2 is 75 (integer result). The x and y stops are fractions of aw2 measured
        // from the inner square's top-left corner.
        final float aw2 = min * 3 / 4;
        // Worked example for w = h = 100: it 13, ib 87, y1 about 17.69, y4 69.25, x1 about 22.38,
        // x6 about 78.63.
        final float y1 = 1.0f * aw2 / 16.0f + it - 0.0f;
        final float y2 = 3.0f * aw2 / 16.0f + it - 0.0f;
        final float y3 = 5.0f * aw2 / 16.0f + it - 0.0f;
        final float y4 = 3.0f * aw2 / 4.0f + it - 0.0f;
        final float x1 = 1.0f * aw2 / 8.0f + il - 0.0f;
        final float x2 = 7.0f * aw2 / 16.0f + il - 0.0f;
        final float x3 = 9.0f * aw2 / 16.0f + il - 0.0f;
        final float x4 = 11.0f * aw2 / 16.0f + il - 0.0f;
        final float x5 = 13.0f * aw2 / 16.0f + il - 0.0f;
        final float x6 = aw2 * 7.0f / 8.0f + il - 0.0f;
//            initialize rectangle
        textRect.set( 0, 0, w, h );
        textRect.offset( bounds.left, bounds.top );
        // The rectangle runs clockwise on screen, while the outline after it turns the other way;
        // that direction affects how the two subpaths combine when filled.
        path.moveTo( 0.0f, 0.0f );
        path.lineTo( w, 0.0f );
        path.lineTo( w, h );
        path.lineTo( 0.0f, h );
        path.close();
        path.moveTo( wc, it );
        path.lineTo( il, hc );
        path.lineTo( x1, hc );
        path.lineTo( x1, ib );
        path.lineTo( x6, ib );
        path.lineTo( x6, hc );
        path.lineTo( ir, hc );
        path.lineTo( x5, y3 );
        path.lineTo( x5, y1 );
        path.lineTo( x4, y1 );
        path.lineTo( x4, y2 );
        path.close();
        // Coordinates so far are relative to the shape's own origin, so each taken path is offset
        // to the bounds.
        final Path rslt0 = path.takePath();
        rslt0.offset( bounds.left, bounds.top );
        paths[0] = rslt0;
        pathStroked[0] = false;
        pathModes[0] = 0;
        // For w = h = 100 the block spans x4 about 64.56 to x5 about 73.94; its bottom edge (y2
        // 27.06 to y3 36.44) lies close to the slope from (wc, it) to (ir, hc).
        path.moveTo( x5, y3 );
        path.lineTo( x5, y1 );
        path.lineTo( x4, y1 );
        path.lineTo( x4, y2 );
        path.close();
        path.moveTo( x1, hc );
        path.lineTo( x1, ib );
        // The body leaves out a notch from x2 to x3 (about 45.81 to 55.19 at size 100), which path
        // 2 fills.
        path.lineTo( x2, ib );
        path.lineTo( x2, y4 );
        path.lineTo( x3, y4 );
        path.lineTo( x3, ib );
        path.lineTo( x6, ib );
        path.lineTo( x6, hc );
        path.close();
        final Path rslt1 = path.takePath();
        rslt1.offset( bounds.left, bounds.top );
        paths[1] = rslt1;
        pathStroked[1] = false;
        pathModes[1] = 4;
        // The triangle and the notch are what path 1 leaves out, so paths 1 and 2 together cover
        // the outline's interior with different modes.
        path.moveTo( wc, it );
        path.lineTo( il, hc );
        path.lineTo( ir, hc );
        path.close();
        path.moveTo( x2, y4 );
        path.lineTo( x3, y4 );
        path.lineTo( x3, ib );
        path.lineTo( x2, ib );
        path.close();
        final Path rslt2 = path.takePath();
        rslt2.offset( bounds.left, bounds.top );
        paths[2] = rslt2;
        pathStroked[2] = false;
        pathModes[2] = 3;
        // Same outline as in path 0, but traced in the reverse order.
        path.moveTo( wc, it );
        path.lineTo( x4, y2 );
        path.lineTo( x4, y1 );
        path.lineTo( x5, y1 );
        path.lineTo( x5, y3 );
        path.lineTo( ir, hc );
        path.lineTo( x6, hc );
        path.lineTo( x6, ib );
        path.lineTo( x1, ib );
        path.lineTo( x1, hc );
        path.lineTo( il, hc );
        path.close();
        // These moveTo calls start open subpaths, so the interior lines stay unclosed strokes.
        path.moveTo( x4, y2 );
        path.lineTo( x5, y3 );
        path.moveTo( x6, hc );
        path.lineTo( x1, hc );
        path.moveTo( x2, ib );
        path.lineTo( x2, y4 );
        path.lineTo( x3, y4 );
        path.lineTo( x3, ib );
        final Path rslt3 = path.takePath();
        rslt3.offset( bounds.left, bounds.top );
        paths[3] = rslt3;
        // Stroked paths here all use mode -1, while filled ones use 0, 3 or 4.
        pathStroked[3] = true;
        pathModes[3] = -1;
        // The last path repeats the full bounding rectangle from path 0.
        path.moveTo( 0.0f, 0.0f );
        path.lineTo( w, 0.0f );
        path.lineTo( w, h );
        path.lineTo( 0.0f, h );
        path.close();
        final Path rslt4 = path.takePath();
        rslt4.offset( bounds.left, bounds.top );
        paths[4] = rslt4;
        pathStroked[4] = true;
        pathModes[4] = -1;
    }

    @Override
    public int getAdjustCount()
    {
        return 0;
    }

    @Override
    public int getPathCount()
    {
        // Must equal the number of paths slots buildPath fills, indices 0 to 4.
        return 5;
    }

    @Override
    protected boolean isFillDisabled()
    {
        return false;
    }
}
