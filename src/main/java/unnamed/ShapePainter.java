/*
 * Base for painters of a header strip: it builds fill, stroke, background and text paints with
 * fixed colors, draws the frame and leaves the content to drawContent. The text size comes from
 * the settings view; it is read on the first getTextPaint call and again whenever updateTextSize
 * is called.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class ShapePainter
{
    protected Paint fillPaint;
    protected Paint strokePaint;
    protected Paint backgroundPaint;
    protected Paint textPaint;
    /**
     * True until the first getTextPaint call copies the header text size into textPaint.
     */
    private boolean textSizeDirty;
    protected HeaderView settings;
    
    public ShapePainter(final HeaderView settings) {
        textSizeDirty = true;
        this.settings = settings;
        this.initPaints();
    }
    
    public void initPaints() {
        (fillPaint = new Paint()).setAntiAlias(false);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(-1774862);
        (strokePaint = new Paint()).setAntiAlias(false);
        strokePaint.setStyle(Paint.Style.STROKE);
        // -16777216 is opaque black, as for the text paint.
        strokePaint.setColor(-16777216);
        (backgroundPaint = new Paint()).setAntiAlias(false);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(-734859);
        (textPaint = new Paint()).setAntiAlias(true);
        textPaint.setColor(-16777216);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }
    
    public abstract void drawContent(final Canvas canvas);
    
    public void drawFrame(final Canvas canvas, final int width, final int height) {
        // Fills the whole area and draws only the top and bottom edges, so the sides get no border
        // line.
        canvas.drawRect(0.0f, 0.0f, width, height, this.getFillPaint());
        canvas.drawLine(0.0f, 0.0f, width, 0.0f, this.getStrokePaint());
        canvas.drawLine(0.0f, height, width, height, this.getStrokePaint());
    }
    
    public void updateTextSize() {
        textPaint.setTextSize(settings.getHeaderTextSize());
    }
    
    protected Paint getFillPaint() {
        return fillPaint;
    }
    
    protected Paint getStrokePaint() {
        return strokePaint;
    }
    
    protected Paint getBackgroundPaint() {
        return backgroundPaint;
    }
    
    protected Paint getTextPaint() {
        if (textSizeDirty) {
            textPaint.setTextSize(settings.getHeaderTextSize());
            textSizeDirty = false;
        }
        return textPaint;
    }
}
