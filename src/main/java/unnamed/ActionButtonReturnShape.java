/*
 * Builds an action button as four Android paths: a bounding rectangle plus an icon outline whose
 * size comes from the current bounds. buildPath centers a square on the box, with half-side three
 * eighths of the smaller side, and derives guide coordinates from it. It then fills slots 0 to 3
 * of paths, pathStroked and pathModes using one shared PathBuilder. No adjust values are read, so
 * the result depends only on bounds.
 */
package unnamed;

import android.graphics.Path;

@SuppressWarnings("PointlessBitwiseExpression" )
public class ActionButtonReturnShape extends AbstractTrigShape {
   /**
    * Reused for every path in buildPath; each outline is taken out with takePath before the next
    * one is started.
    */
   protected PathBuilder pathBuilder = new PathBuilder();

   @Override
   public int getPathCount()
   {
       // Must equal the number of paths slots that buildPath fills, indices 0 to 3.
       return 4;
   }

   @Override
   protected int getDefaultAdjust( int i )
   {
       // With no adjustments every index is out of range, which matches getAdjustCount.
       throw new IndexOutOfBoundsException( Integer.toString(i));
   }

   @Override
   public int getAdjustCount()
   {
      // buildPath reads no adjustValues, so there is nothing for callers to index.
      return 0;
   }


   @Override
   protected boolean isFillDisabled()
   {
      return false;
   }


   @Override
   protected void buildPath()
   {
       // Coordinates are computed for a box at the origin, and each finished path is then shifted
       // by bounds.left and bounds.top.
       final int y0 = 0;
       final int y1 = bounds.height( );
       final int hy = y0 + y1;
       final int x0 = 0;
       final int x1 = bounds.width( );
       final int hx = x0 + x1;

       final int min = Math.min( x1, y1 );

       final int x2 = Math.min( x1, y1 ) / 6;
       final int y2 = Math.min( x1, y1 ) / 6;
       final int x4 = Math.min( x1, y1 ) / 16;
       final int y4 = Math.min( x1, y1 ) / 32;
       final int hy2 = ( y0 + y1 ) / 2;
       final int hy3 = ( y0 + y1 ) / 3;
       final int hy4 = ( y0 + y1 ) / 4;
       final int hy5 = ( y0 + y1 ) / 5;
       final int hy6 = ( y0 + y1 ) / 6;
       final int hy8 = ( y0 + y1 ) / 8;
       final int hx2 = ( x0 + x1 ) / 2;
       final int hx3 = ( x0 + x1 ) / 3;
       final int hx4 = ( x0 + x1 ) / 4;
       final int hx5 = ( x0 + x1 ) / 5;
       final int hx6 = ( x0 + x1 ) / 6;
       final int hx8 = ( x0 + x1 ) / 8;
       final int hx12 = ( x0 + x1 ) / 12;
       final int hx32 = ( x0 + x1 ) / 32;
       // integer arithmetic before the conversion to float
       final float radius = min * 3 / 8;
       // The icon square is centered on the box: with bounds 200 by 120, min is 120 and radius 45,
       // so top is 15, bottom 105, left 55 and right 145.
       final float top = hy2 + 0 - radius;
       final float bottom = hy2 + radius - 0.0f;
       final float left = hx2 + 0 - radius;
       final float right = radius + hx2 - 0.0f;
       // size is also truncated before conversion; min 120 gives 90, making eighth 11.25 and
       // threeEighths 33.75, while min 100 gives size 75 against a radius of 37.
       final float size = min * 3 / 4;
       final float threeQuarters = 3.0f * size / 4.0f;
       final float fiveEighths = 5.0f * size / 8.0f;
       final float threeEighths = 3.0f * size / 8.0f;
       final float quarter = 1.0f * size / 4.0f;
       // Vertical guides are measured down from top and horizontal ones right from left; with top
       // 15, left 55 and size 90, yQuarter is 37.5, yFiveEighths 71.25, yThreeQuarters 82.5,
       // xFiveEighths 111.25 and xSevenEighths 133.75.
       final float yThreeQuarters = top + threeQuarters - 0.0f;
       final float yFiveEighths = top + fiveEighths - 0.0f;
       final float yQuarter = top + quarter - 0.0f;
       final float xSevenEighths = 7.0f * size / 8.0f + left - 0.0f;
       final float xThreeQuarters = threeQuarters + left - 0.0f;
       final float xFiveEighths = fiveEighths + left - 0.0f;
       final float xThreeEighths = left + threeEighths - 0.0f;
       final float xQuarter = quarter + left - 0.0f;
       final float eighth = size * 1.0f / 8.0f;
       // The text area is the whole box, moved into the shape's bounds by the following offset.
       textRect.set( 0, //x0
             0, //y0
              x1, //x1
              y1 ); //y1
      textRect.offset( bounds.left, bounds.top );


       // Path 0 holds both the bounding rectangle and the icon outline in one path, filled rather
       // than stroked, with mode 0.
       pathBuilder.moveTo( 0.0f, 0.0f );
       pathBuilder.lineTo( (float)hx, 0.0f );
       pathBuilder.lineTo( (float)hx, (float)hy );
       pathBuilder.lineTo( 0.0f, (float)hy );
       pathBuilder.close( );
       // The outline starts at the right edge at yQuarter, rises to the peak at (xThreeQuarters,
       // top), drops back to hx2, then runs the inner band with eighth-sized arcs and the outer
       // band with threeEighths-sized arcs before closing from xSevenEighths.
       pathBuilder.moveTo( right, yQuarter );
       pathBuilder.lineTo( xThreeQuarters, top );
       pathBuilder.lineTo( hx2, yQuarter );
       pathBuilder.lineTo( xFiveEighths, yQuarter );
       pathBuilder.lineTo( xFiveEighths, yFiveEighths );
       pathBuilder.addArc( eighth, eighth, 0.0f, 5400000f );
       pathBuilder.lineTo( xThreeEighths, yThreeQuarters );
       pathBuilder.addArc( eighth, eighth, 5400000f, 5400000f );
       pathBuilder.lineTo( xQuarter, yQuarter );
       pathBuilder.lineTo( left, yQuarter );
       pathBuilder.lineTo( left, yFiveEighths );
       pathBuilder.addArc( threeEighths, threeEighths, 10800000f, -5400000f );
       pathBuilder.lineTo( hx2, bottom );
       pathBuilder.addArc( threeEighths, threeEighths, 5400000f, -5400000f );
       pathBuilder.lineTo( xSevenEighths, yQuarter );
       pathBuilder.close( );
       // takePath hands over the finished outline, and the offset moves it from box coordinates
       // into the bounds.
       Path path = pathBuilder.takePath( );
       path.offset( bounds.left, bounds.top );
       paths[0] = path;
       pathStroked[0] = false;
       pathModes[0] = 0;
       // Path 1 repeats the icon outline alone, again unstroked, with mode 3.
       pathBuilder.moveTo( right, yQuarter );
       pathBuilder.lineTo( xThreeQuarters, top );
       pathBuilder.lineTo( hx2, yQuarter );
       pathBuilder.lineTo( xFiveEighths, yQuarter );
       pathBuilder.lineTo( xFiveEighths, yFiveEighths );
       pathBuilder.addArc( eighth, eighth, 0.0f, 5400000f );
       pathBuilder.lineTo( xThreeEighths, yThreeQuarters );
       pathBuilder.addArc( eighth, eighth, 5400000f, 5400000f );
       pathBuilder.lineTo( xQuarter, yQuarter );
       pathBuilder.lineTo( left, yQuarter );
       pathBuilder.lineTo( left, yFiveEighths );
       pathBuilder.addArc( threeEighths, threeEighths, 10800000f, -5400000f );
       pathBuilder.lineTo( hx2, bottom );
       pathBuilder.addArc( threeEighths, threeEighths, 5400000f, -5400000f );
       pathBuilder.lineTo( xSevenEighths, yQuarter );
       pathBuilder.close( );
       path = pathBuilder.takePath( );
       path.offset( bounds.left, bounds.top );
       paths[1] = path;
       pathStroked[1] = false;
       pathModes[1] = 3;
       // Path 2 is the stroked icon outline through the same points in reverse order, with the
       // threeEighths arcs first and the eighth arcs after, and mode -1.
       pathBuilder.moveTo( right, yQuarter );
       pathBuilder.lineTo( xSevenEighths, yQuarter );
       pathBuilder.lineTo( xSevenEighths, yFiveEighths );
       pathBuilder.addArc( threeEighths, threeEighths, 0.0f, 5400000f );
       pathBuilder.lineTo( xThreeEighths, bottom );
       pathBuilder.addArc( threeEighths, threeEighths, 5400000f, 5400000f );
       pathBuilder.lineTo( left, yQuarter );
       pathBuilder.lineTo( xQuarter, yQuarter );
       pathBuilder.lineTo( xQuarter, yFiveEighths );
       pathBuilder.addArc( eighth, eighth, 10800000f, -5400000f );
       pathBuilder.lineTo( hx2, yThreeQuarters );
       pathBuilder.addArc( eighth, eighth, 5400000f, -5400000f );
       pathBuilder.lineTo( xFiveEighths, yQuarter );
       pathBuilder.lineTo( hx2, yQuarter );
       pathBuilder.lineTo( xThreeQuarters, top );
       pathBuilder.close( );
       path = pathBuilder.takePath( );
       path.offset( bounds.left, bounds.top );
       paths[2] = path;
       pathStroked[2] = true;
       pathModes[2] = -1;
       // Path 3 strokes only the bounding rectangle, with mode -1.
       pathBuilder.moveTo( 0.0f, 0.0f );
       pathBuilder.lineTo( (float)hx, 0.0f );
       pathBuilder.lineTo( (float)hx, (float)hy );
       pathBuilder.lineTo( 0.0f, (float)hy );
       pathBuilder.close( );
       path = pathBuilder.takePath( );
       path.offset( bounds.left, bounds.top );
       paths[3] = path;
       pathStroked[3] = true;
       pathModes[3] = -1;
   }
}
