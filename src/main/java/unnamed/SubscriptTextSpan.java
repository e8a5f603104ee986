/*
 * Moves text down by half of the paint's ascent, which is negative in Android, and applies the
 * same shift for both drawing and measuring.
 */
package unnamed;

import android.text.TextPaint;

public class SubscriptTextSpan extends BaseMetricSpan {
    private static final long serialVersionUID = 253456671L;

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.baselineShift -= (int)(ds.ascent() / 2);
	}

	@Override
	public void updateMeasureState(TextPaint ds)
	{
		ds.baselineShift -= (int)(ds.ascent() / 2);
	}
}
