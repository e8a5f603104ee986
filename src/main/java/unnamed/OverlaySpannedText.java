/*
 * Presents a SpannableText with the characters in [start, end) replaced by the replacement array,
 * while length and every span query go straight to the source. charAt, getChars and toString read
 * the replacement inside that range and the source outside it. subSequence hands the overlay to
 * AlteredCharSequence, with the range shifted by the slice start.
 */
package unnamed;

import android.text.AlteredCharSequence;
import android.text.GetChars;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Overlays a replacement string over a Spanned text
 * 
 */
public class OverlaySpannedText implements GetChars, Spanned, CharSequence {
  private SpannableText source;
  private char[] replacement;
  private int start, end;

  public OverlaySpannedText(SpannableText source, char[] replacement, int start, int end) {
    this.source = source;
    this.replacement = replacement;
    this.start = start;
    this.end = end;
  }

  @Override
  public char charAt(int index) {
    if (index >= start && index < end)
      return replacement[index - start];
    return source.charAt(index);
  }

  @Override
  public void getChars(int i, int j, char[] acchar, int k) {
    TextUtils.getChars(source, i, j, acchar, k);

    // Overwrites only the overlap of [i, j) and [start, end); for start=2, end=5, i=4, j=8 this
    // gives m=4 and n=5, so replacement[2] lands at acchar[k].
    int n = Math.min(end, j);
    int m = Math.max(start, i);
    if (m < n)
      System.arraycopy(replacement, m - start, acchar, k + (m - i), n - m);
  }

  @Override
  public int getSpanEnd(Object obj) {
    return source.getSpanEnd(obj);
  }

  @Override
  public int getSpanFlags(Object obj) {
    return source.getSpanFlags(obj);
  }

  @Override
  public int getSpanStart(Object obj) {
    return source.getSpanStart(obj);
  }

  @Override
  public Object[] getSpans(int i, int j, Class class1) {
    return source.getSpans(i, j, class1);
  }

  @Override
  public int length() {
    return source.length();
  }

  @Override
  public int nextSpanTransition(int i, int j, Class class1) {
    return source.nextSpanTransition(i, j, class1);
  }

  @Override
  public CharSequence subSequence(int i, int j) {
    return AlteredCharSequence.make(source.subSequence(i, j), replacement, start - i, end - i);
  }

  @Override
  public String toString() {
    int n = length();
    char[] ret = new char[n];
    getChars(0, n, ret, 0);
    return String.valueOf(ret);
  }
}
