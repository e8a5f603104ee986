/*
 * Builds a left brace from elliptical arcs with horizontal radius hx2 and vertical radius
 * arcHeight, as two paths: a closed filled one and an open stroked one. adj1 sets the arc height
 * and adj2 places the middle bend as a fraction of the height. Both are on a 100000 scale. The
 * text area sits inside the brace's curve against the right edge.
 */
package unnamed;

import android.graphics.Path;

@SuppressWarnings("PointlessBitwiseExpression" )
public class LeftBraceShape extends AbstractTrigShape {
/**
 * Shared by both paths; each outline is taken out with takePath before the next begins.
 */
protected PathBuilder pathBuilder = new PathBuilder();

   @Override
   public int getPathCount( )
   {
      return 2;
   }

   @Override
   protected int getDefaultAdjust( int i )
   {
      // Defaults are on a 100000 scale; adj2 is clamped to that range in buildPath.
      switch( i )
      {
         case 0:
            return 8333;
         case 1:
            return 50000;
         default:
            throw new IndexOutOfBoundsException( Integer.toString(i));
      }
   }

   @Override
   public int getAdjustCount( )
   {
      // Matches the two cases getDefaultAdjust answers, indices 0 and 1.
      return 2;
   }


   @Override
   protected boolean isFillDisabled( )
   {
      return false;
   }


   @Override
   protected void buildPath( )
   {
      final int y0 = 0;
      final int y1 = bounds.height( );
      final int x0 = 0;
      final int x1 = bounds.width( );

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
      final float adj1 = adjustValues[0];
      final float adj2 = clamp( 0, adjustValues[1], 100000 );
      // Caps adj1 so that two arcs fit both above and below the bend: with y1 400, min 100 and
      // adj2 50000, maxAdj1 is 25000 * 400 / 100 = 100000, so arcHeight may reach 100, half of the
      // 200 from top to middle.
      final float maxAdj1 = Math.min( 100000.0f - adj2, adj2 ) * 1.0f / 2.0f * y1 / min;
      // With the defaults, min 100 and y1 400, arcHeight is 100 * 8333 / 100000 = 8.333.
      final float arcHeight = min * clamp( 0, adj1, maxAdj1 ) / 100000.0f;
      // adj2 is a float, so this is float math; with the example above, arcBottom is 400 * 0.5 +
      // 8.333 = 208.333.
      final float arcBottom = (float)y1 * adj2 / 100000 + arcHeight;
      final float arcDx = cosScaled( hx2, 2700000 );
      final float arcDy = sinScaled( arcHeight, 2700000 );
     // The text box spans from x1 - arcDx to x1, and vertically from arcHeight - arcDy to y1 -
     // arcHeight + arcDy, using the scaled cos and sin of the arc radii.
     textRect.set( (int)( x1 + 0 - arcDx ), //x0
              (int)( arcHeight + 0.0f - arcDy ), //y0
              x1, //x1
              (int)( arcDy + y1 - arcHeight ) ); //y1
      textRect.offset( bounds.left, bounds.top );


      // Starts at the bottom right corner, curves to the left, runs up to arcBottom, turns through
      // the bend, runs up to arcHeight and curves back to the top right.
      pathBuilder.moveTo( (float)x1, (float)y1 );
      pathBuilder.addArc( hx2, arcHeight, 5400000, 5400000 );
      pathBuilder.lineTo( hx2, arcBottom );
      pathBuilder.addArc( hx2, arcHeight, 0, -5400000 );
      pathBuilder.addArc( hx2, arcHeight, 5400000, -5400000 );
      pathBuilder.lineTo( hx2, arcHeight );
      pathBuilder.addArc( hx2, arcHeight, 10800000, 5400000 );
      pathBuilder.close( );

       // Path 0 is the closed outline, filled with mode 0.
       Path path = pathBuilder.takePath( );
       path.offset( bounds.left, bounds.top );
       paths[0] = path;
       pathStroked[0] = false;
       pathModes[0] = 0;
      // Path 1 repeats the outline without close, so the stroke leaves the two tips open; mode -1.
      pathBuilder.moveTo( (float)x1, (float)y1 );
      pathBuilder.addArc( hx2, arcHeight, 5400000, 5400000 );
      pathBuilder.lineTo( hx2, arcBottom );
      pathBuilder.addArc( hx2, arcHeight, 0, -5400000 );
      pathBuilder.addArc( hx2, arcHeight, 5400000, -5400000 );
      pathBuilder.lineTo( hx2, arcHeight );
      pathBuilder.addArc( hx2, arcHeight, 10800000, 5400000 );

       path = pathBuilder.takePath( );
       path.offset( bounds.left, bounds.top );
       paths[1] = path;
       pathStroked[1] = true;
       pathModes[1] = -1;
   }
}
