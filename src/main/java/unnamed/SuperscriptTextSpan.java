/*
 * Raises text by half the font ascent. The ascent is negative, so adding it to baselineShift moves
 * glyphs up both when measuring and when drawing.
 */
package unnamed;

import android.text.TextPaint;

public class SuperscriptTextSpan extends BaseMetricSpan
{
    private static final long serialVersionUID = 788232341L;
    
    @Override
    public void updateDrawState(final TextPaint textPaint) {
        textPaint.baselineShift += (int)(textPaint.ascent() / 2.0f);
    }
    
    @Override
    public void updateMeasureState(final TextPaint textPaint) {
        textPaint.baselineShift += (int)(textPaint.ascent() / 2.0f);
    }
}
