/*
 * Holds underline ranges as the parallel start and stop lists inherited from TextSpans. applySpan
 * underlines while painting, and applyStyleTo turns each range into a TypedUnderlineSpan on a
 * SpannableText.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextPaint;

/** Underlined ranges of a paragraph. */
public class UnderlineRangeSpan extends TextSpans {
  private static final long serialVersionUID = 6141287271168476570L;

  public UnderlineRangeSpan() {
    super(null);
  }

  public UnderlineRangeSpan(TextSpans span) {
    super(span);
  }

  public void addUnderlineRange(int start, int stop) {
    addSpan(start, stop);
  }

  /** Underlines when start lies in the current range. */
  @Override
  public void applySpan(TextPaint paint, int start, int end) {
    // Only the range at the inherited index is tested, so index must already point at the range
    // that covers start.
    if (start >= ((Integer) spanFrom.get(index)).intValue() && start < ((Integer) spanTo.get(index)).intValue())
      paint.setUnderlineText(true);
  }

  @Override
  public void applyStyleTo(SpannableText text) {
    for (int j = 0; j < getSpanCount(); j++) {
      int start = ((Integer) spanFrom.get(j)).intValue();
      // Stops are clipped to the text length, so a range 5..20 on 12 characters becomes 5..12. A
      // range starting at or past the end becomes empty and is skipped.
      int stop = Math.min(((Integer) spanTo.get(j)).intValue(), text.length());
      // A range at offset 0 is inclusive at its start too, so text inserted before it is also
      // underlined.
      if (start < stop)
        text.setSpan(new TypedUnderlineSpan(), start, stop,
            start == 0 ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
  }

  @Override
  public Object clone() {
    return new UnderlineRangeSpan(this);
  }
}
