/*
 * Builds a single closed, stroked outline for a preset shape with no adjust values. The outline is
 * drawn in 21600-unit shape space, then scaled and shifted into the bounds, and the whole bounds
 * serve as the text rectangle.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Path geometry of a preset shape without adjust values.
 */
public class RectangleShapeGeometry extends AbstractAngleShape {

    @Override
    protected int getDefaultAdjust( int index )
    {
        // Always throws, since getAdjustCount is 0 and no index is valid.
        throw new IndexOutOfBoundsException( Integer.toString( index ) );
    }
    
    @Override
    protected void buildPath()
    {
        PointF start = new PointF();
        float[] point = new float[2];
        Matrix transformMatrix = new Matrix();

        float scaleX = (float) this.bounds.width() / 21600;
        float scaleY = (float) this.bounds.height() / 21600;
        float left = this.bounds.left;
        float top = this.bounds.top;

        /*
         * Initialize path transformation
         */
        transformMatrix.preScale( scaleX, scaleY );
        transformMatrix.postTranslate( left, top );
        
        Path outsideShape = new Path();

        start.set( 0, 0 );
        this.pathStroked[0] = true;
        point[0] = 0;
        point[1] = 0;
        PathDataApplier.moveTo( outsideShape, start, point, 2 );

        point[0] = 0;
        point[1] = 21600;
        PathDataApplier.lineTo( outsideShape, start, point, 2 );

        point[0] = 21600;
        point[1] = 0;
        // Uses relativeLineTo, unlike the absolute lineTo calls before and after it.
        PathDataApplier.relativeLineTo( outsideShape, start, point, 2 );

        point[0] = 21600;
        point[1] = 0;
        PathDataApplier.lineTo( outsideShape, start, point, 2 );
        
        outsideShape.close();
        
        outsideShape.transform( transformMatrix );
        this.paths[0] = outsideShape;

        // Set in pixels straight from bounds, so unlike the path it needs no scaling.
        this.textRect.set(
                bounds.left,
                bounds.top,
                bounds.right,
                bounds.bottom
        );
    }

    @Override
    public int getAdjustCount()
    {
        return 0x00;
    }
    
    @Override
    public int getPathCount()
    {
        return 0x01;
    }
}
