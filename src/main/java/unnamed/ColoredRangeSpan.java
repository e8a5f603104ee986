/*
 * Colors several character ranges of a text, one color per range. addColorRange records a range
 * through addSpan and appends its color, so colors is read by the same index as spanFrom and
 * spanTo. applyStyleTo turns each range into a ColorSpan, applySpan sets a paint color, and the
 * state round-trips through writeExternal and readExternal.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

public class ColoredRangeSpan extends TextSpans
{
  /** The serial version UID */
  private static final long serialVersionUID = 6141287271168476568L;

  /**
   * The colors of spanned intervals. To be able to specify multiple color
   * intervals.
   */
  private ArrayList colors = new ArrayList();

  /** If true even the night mode will be ignored */
  private boolean ignoreNightMode = false;

  public ColoredRangeSpan() {
    super(null);
  }

  public ColoredRangeSpan(TextSpans span, ArrayList colors) {
    super(span);
    this.colors = colors;
  }

  public void setIgnoreNightMode() {
    ignoreNightMode = true;
  }

  /**
   * Adds a range drawn in the given color.
   * @param start start of the range
   * @param stop end of the range
   * @param color The color
   */
  public void addColorRange(int start, int stop, int color) {
    // applyStyleTo reads colors.get(j) for range j, so each color must stay at the same position
    // as its range.
    addSpan(start, stop);
    colors.add(Integer.valueOf(color));
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void applySpan(TextPaint paint, int start, int end) {
    int spansCount = getSpanCount();
    // The color is read before the test, so index must be valid in colors even when nothing is
    // painted.
    int color = ((Integer) colors.get(index)).intValue();
    // Paints only when start lies from the start of range index up to, not including, the end of
    // the last range: for ranges 0–5 and 5–9 with index 1, start 6 is colored and start 9 is not.
    if (start < ((Integer) spanTo.get(spansCount - 1)).intValue()
        && start >= ((Integer) spanFrom.get((index))).intValue()) {
      paint.setColor(color);
    }
  }

  @Override
  public void applyStyleTo(SpannableText stext) {
    for (int j = 0; j < getSpanCount(); j++) {
      int endIndex = 0;
      // Ranges running past the text are cut at its end, so a range 10–50 on 30 characters becomes
      // 10–30; a range that ends up empty or inverted is skipped.
      if (((Integer) spanTo.get(j)).intValue() > stext.length()) {
        endIndex = stext.length();
      } else {
        endIndex = ((Integer) spanTo.get(j)).intValue();
      }
      int startIndex = ((Integer) spanFrom.get(j)).intValue();
      if (startIndex < endIndex) {
        // A range starting at 0 is inclusive at both ends, so text inserted at the very start
        // takes its color; elsewhere text inserted before the start stays uncolored.
        if (startIndex != 0) {
          stext.setSpan(new ColorSpan(
                  ((Integer) colors.get(j)).intValue()),
                  startIndex,
                  endIndex,
                  Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
          stext.setSpan(new ColorSpan(
                  ((Integer) colors.get(j)).intValue()),
                  startIndex,
                  endIndex,
                  Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
      }
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object clone() {
    // The clone is given the same colors list object, not a copy.
    return new ColoredRangeSpan(this, colors);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void readExternal(ObjectInput in) throws IOException {
    // Reads in exactly the order writeExternal wrote: base state, version, colors, then the night
    // mode flag.
    super.readExternal(in);
    ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
    colors = ObjectStreamUtil.readList(in);
    ignoreNightMode = in.readBoolean();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeLong(serialVersionUID);
    ObjectStreamUtil.writeList(colors, out);
    out.writeBoolean(ignoreNightMode);
  }
}
