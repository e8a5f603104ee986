/*
 * Builds the outline of a preset shape with three adjust values in a 21600 by 21600 unit space,
 * then scales and shifts it into the pixel bounds. buildPath derives the corner coordinates from
 * the adjust values and draws one closed, stroked path. It also sets the text rectangle from the
 * same values.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;

/**
 * Path geometry of a preset shape with three adjust values.
 */
public class LeftUpArrowGeometry extends AbstractAngleShape {

    /**
     * Supplies defaults for the three adjust slots; any other index throws, which matches
     * getAdjustCount of 3.
     */
    @Override
    protected int getDefaultAdjust( int index )
    {
        int value;
        switch (index) {
            case 0:
                // 9257 units, about 42.86% of 21600.
                value = 9257;
                break;

            case 1:
                /*
                 * 18514 units -> 18514/21600 -> 0.8571 or 85.71%
                 */
                value = 18514;
                break;
                
            case 2:
                /*
                 * 6171 units -> 6171/21600 -> 0.2857 or 28.57%
                 */
                value = 6171;
                break;
                
            default:
                throw new IndexOutOfBoundsException( Integer.toString( index ) );
        }
 
        return value;
    }
    
    @Override
    protected void buildPath()
    {
        PointF start = new PointF();
        float[] point = new float[22];
        Matrix transformMatrix = new Matrix();

        float scaleX = (float) this.bounds.width() / 21600;
        float scaleY = (float) this.bounds.height() / 21600;
        float left = this.bounds.left;
        float top = this.bounds.top;

        /*
         * Initialize path transformation
         */
        transformMatrix.preScale( scaleX, scaleY );
        // Scaling is applied before the shift, so a shape unit u lands at u * scaleX + left.
        transformMatrix.postTranslate( left, top );

        float p1 = adjustValues[0];
        float OWD = adjustValues[1];
        float OHT = adjustValues[2];

        // With the default adjusts, wd2 = 9257 / 2 + 10800 = 15428.5 and swd = 21600 + 9257 -
        // 18514 = 12343.
        float wd2 = ((1f * p1) / 2f + 10800 - 0);
        float swd = (21600 + p1) - OWD;
        // With the defaults, shc = (12343 - 15428.5) * 6171 / (9257 - 15428.5), about 3085.25.
        float shc = (((0 + swd - wd2) * OHT) / (0 + p1 - wd2));
        float shc2 = (OWD + OHT - 0) * 1f / 2;
        float shc3 = 2f * OWD / 1f + 0 - 21600;
        
        Path outsideShape = new Path();

        start.set( 0, 0 );
        this.pathStroked[0] = true;
        point[0] = wd2; 
        point[1] = 0;
        // moveTo takes 2 floats, one point; the lineTo below takes 22 floats, eleven points in x,
        // y order.
        PathDataApplier.moveTo( outsideShape, start, point, 2 );

        point[0] = p1; 
        point[1] = OHT;
        point[2] = swd;  point[3] = OHT;
        point[4] = swd;  point[5] = swd;
        point[6] = OHT;  point[7] = swd;
        point[8] = OHT;  point[9] = p1;
        point[10] = 0;   point[11] = wd2;
        point[12] = OHT; point[13] = 21600;
        point[14] = OHT; point[15] = OWD;
        point[16] = OWD; point[17] = OWD;
        point[18] = OWD; point[19] = OHT;
        point[20] = 21600;  point[21] = OHT;
        PathDataApplier.lineTo( outsideShape, start, point, 22 );

        outsideShape.close();
        
        outsideShape.transform( transformMatrix );
        this.paths[0] = outsideShape;

        // The text rectangle is not a path, so it is computed by hand with the same scale and
        // offset as the matrix. With the defaults it spans shape units 3085.25 to 18514 across and
        // 12343 to 18514 down.
        this.textRect.set(
                (int) (shc * scaleX + left),
                (int) (swd * scaleY + top),
                (int) (OWD * scaleX + left),
                (int) (OWD * scaleY + top)
        );
    }

    @Override
    public int getAdjustCount()
    {
        return 0x03;
    }
    
    @Override
    public int getPathCount()
    {
        return 0x01;
    }
}
