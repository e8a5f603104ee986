/*
 * Builds one closed, stroked outline in a 21600 by 21600 design space and maps it onto `bounds`
 * with a scale-then-translate matrix. The single adjust value `adj1` sets how far the two top
 * corners are cut in. The left corner goes through `PathDataApplier.quadrantArcsA`, and the right
 * corner is a straight diagonal. The text rectangle is inset by about 0.29 of `adj1` on every
 * side.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

public class ArcShape4 extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust( int index ) {
        // Index 0 is the only adjust slot; any other index throws.
        if ( index == 0 )
           return 2700;
        throw new IndexOutOfBoundsException( Integer.toString(index) );
    }

    @Override
    protected void buildPath() {
        PointF scratch = new PointF();
        float[] interim = new float[10];
        Matrix matrix = new Matrix();
        // One design unit becomes bounds/21600 pixels. For example, a width of 216 gives `scaleX`
        // = 0.01.
        float scaleX = bounds.width() / 21600.0f;
        float scaleY = bounds.height() / 21600.0f;
        float translateX = bounds.left;
        float translateY = bounds.top;
        // Scale is applied first and translation after it, so the offset stays in pixels and is
        // not scaled.
        matrix.preScale( scaleX, scaleY );
        matrix.postTranslate( translateX, translateY );
        float adj1 = adjustValues[0];
        float dd1 = 21600-adj1;
        float dd2 = 21600-adj1;
        // For the default 2700, `a1` = 2929*2700/10000 ≈ 790.8 design units.
        float a1 = 2929*adj1/10000;
        float a1x = 21600-a1;
        float a1y = 21600-a1;
        Path path = new Path();
        // The scratch point starts at the origin before the first command.
        scratch.set( 0, 0 );
        this.pathStroked[0] = true;
        // Each command reads x,y pairs from `interim`, and the final argument is how many floats
        // are read.
        interim[0] = adj1; interim[1] = 0; // moveTo
        PathDataApplier.moveTo(path, scratch, interim, 2);
        interim[0] = 0; interim[1] = adj1; // arcTo
        PathDataApplier.quadrantArcsA(path, scratch, interim, 2);
        interim[0] = 0; interim[1] = adj1; // lineTo
        interim[2] = 0; interim[3] = 21600; // lineTo
        interim[4] = 21600; interim[5] = 21600; // lineTo
        interim[6] = 21600; interim[7] = adj1; // lineTo
        interim[8] = dd1; interim[9] = 0; // lineTo
        // These ten floats give five line points: down the left edge, across the bottom, up the
        // right edge, and diagonally to (21600-adj1, 0).
        PathDataApplier.lineTo(path, scratch, interim, 10);
        path.close();
        // The path is built in design units and converted to pixels only once, here.
        path.transform( matrix );
        this.paths[0] = path;
        // The same scale and translation as the matrix are applied by hand, and the int casts
        // truncate.
        this.textRect.set( (int)(a1* scaleX+translateX), (int)(a1* scaleY+translateY), (int)(a1x* scaleX+translateX), (int)(a1y* scaleY+translateY) );
    }

    //---------------- handler properties
    @Override
    public int getPathCount() { return 1; }
    @Override
    public int getAdjustCount() { return 1; }

}
