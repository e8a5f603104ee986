/*
 * Measures a string's width with one anti-aliased Paint. It sets the requested text size before
 * each measurement and truncates the float result to int.
 */
package unnamed;

import android.graphics.Paint;

public class TextMeasurer {
        
    private Paint paint;
    
    public TextMeasurer() {
        initPaint();
    }

    public int measureText(String text, float textSize) {
        paint.setTextSize(textSize);
        
        return (int)paint.measureText(text);
    }

    protected void initPaint() {
        paint = new Paint();

        paint.setAntiAlias(true);
    }
}
