/*
 * Pairs the ranges kept by TextSpans with a parallel list of background colours, appended together
 * so that entry j of each matches. applySpan colours a paint for the current range, and
 * applyStyleTo copies every range onto text as a HighlightSpan.
 */
package unnamed;

import android.text.Spanned;
import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;

/** Ranges of a paragraph drawn on a background colour (highlights and search matches). */
public class BackgroundRangeSpan extends TextSpans {
  private static final long serialVersionUID = 6141287271168476569L;

  /** Parallel to the ranges: entry j is the colour of range j. */
  private ArrayList colors = new ArrayList();

  public BackgroundRangeSpan() {
    super(null);
  }

  public BackgroundRangeSpan(TextSpans span, ArrayList colors) {
    super(span);
    this.colors = colors;
  }

  public void addBackgroundRange(int start, int stop, int color) {
    addSpan(start, stop);
    colors.add(Integer.valueOf(color));
  }

  public int colorAt(int j) {
    return ((Integer) colors.get(j)).intValue();
  }

  /** Colours the paint when start lies in the current range. */
  @Override
  public void applySpan(TextPaint paint, int start, int end) {
    // index comes from TextSpans; if start falls outside that range, bgColor stays as it was.
    if (start >= ((Integer) spanFrom.get(index)).intValue() && start < ((Integer) spanTo.get(index)).intValue())
      paint.bgColor = colorAt(index);
  }

  @Override
  public void applyStyleTo(SpannableText text) {
    for (int j = 0; j < getSpanCount(); j++) {
      int start = ((Integer) spanFrom.get(j)).intValue();
      // An end past the text is clipped, and a range left empty is skipped. A range starting at 0
      // is inclusive at both ends, so text typed at the very start is highlighted too.
      int stop = Math.min(((Integer) spanTo.get(j)).intValue(), text.length());
      if (start < stop)
        text.setSpan(new HighlightSpan(colorAt(j)), start, stop,
            start == 0 ? Spanned.SPAN_INCLUSIVE_INCLUSIVE : Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
  }

  @Override
  public Object clone() {
    return new BackgroundRangeSpan(this, colors);
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException {
    super.readExternal(in);
    // The reads follow the order writeExternal uses: the parent's data, then the version long,
    // then the colours.
    ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
    colors = ObjectStreamUtil.readList(in);
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeLong(serialVersionUID);
    ObjectStreamUtil.writeList(colors, out);
  }
}
