package unnamed;

import android.text.Spanned;
import android.text.TextPaint;

/**
 * Text formatting record for strikethrough text style spans.
 * Specialized TextSpans for managing strikethrough (line drawn through text) style spans.
 * Maintains multiple start/end position pairs and applies strikethrough text effect via TextPaint.
 */
public class StrikeThruSpan extends TextSpans {

	/**
	 * Serial version UID for Java serialization compatibility.
	 */
	private static final long serialVersionUID = -7414010465482711136L;

	public StrikeThruSpan() {
		super(null);
	}

	public StrikeThruSpan(TextSpans copy) {
		super(copy);
	}

	public void applyRange(int range, int depth) {
		addSpan(range, depth);
	}

	@Override
	public void applySpan(TextPaint paint, int start, int end) {
		final int lastStop = getSpanCount();
		// Needs at least one span, because the last end is read at getSpanCount() - 1. Strikes
		// through when start lies before that end and at or after the start stored at index.
		if (start < ((Integer) spanTo.get(lastStop - 1)).intValue()
				&& start >= ((Integer) spanFrom.get(index)).intValue()) {
			paint.setStrikeThruText(true);
		}
	}

	/**
	 * Applies strikethrough styling to the spannable text for all spans.
	 */
	@Override
	public void applyStyleTo(SpannableText text) {
		for (int index = 0; index < getSpanCount(); ++index) {
			final int stop;
			final int lastIndex = text.length();
			// Ends past the text are clamped to its length; empty or inverted ranges are skipped.
			if (((Integer) spanTo.get(index)).intValue() > lastIndex)
				stop = text.length();
			else
				stop = (Integer) spanTo.get(index);
			final int start = (Integer) spanFrom.get(index);
			if (start < stop) {
				// A span starting at 0 is inclusive at its start, so text inserted at the very
				// beginning is struck through as well.
				if (start == 0)
					text.setSpan(new StrikeSpan(), start, stop,
							Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				else
					text.setSpan(new StrikeSpan(), start, stop,
							Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		}
	}

	@Override
	public Object clone() {
		// Clones through the copy constructor.
		return new StrikeThruSpan(this);
	}

}
