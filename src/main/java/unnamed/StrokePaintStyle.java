/*
 * Paint modifier that switches a Paint to stroke style with the stored width and color.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Paint;

public class StrokePaintStyle implements PaintModifier, ChartElement {

    private int index;
    private int width;
    private int color;
    
    public StrokePaintStyle( int index, int width, int color )
    {
        this.index = index;
        this.width = width;
        // Red and blue channels are swapped and alpha is forced opaque: input 0x0000FF becomes
        // 0xFFFF0000, opaque red.
        this.color = Color.argb( 0xff, Color.blue( color ), Color.green( color ), Color.red( color ) );
    }

    @Override
    public void applyTo(Paint p) {
        p.setStyle(Paint.Style.STROKE);
        p.setColor( color );
        p.setStrokeWidth( width ); 
    }

}
