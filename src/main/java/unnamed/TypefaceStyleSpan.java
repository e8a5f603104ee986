/*
 * Applies a Typeface style both when drawing and when measuring, so measured widths match the
 * drawn text. apply merges the requested bits into the paint's current style and asks for a
 * matching typeface, then fakes any bits that typeface still lacks. Equality, hash and the
 * serialized form all rest on the style int alone.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Bold and/or italic text (a Typeface style: 1 bold, 2 italic, 3 both). A font without the style
 * gets fake bold and a skew, as android.text.style.StyleSpan does.
 */
public class TypefaceStyleSpan extends BaseMetricSpan {
  private static final long serialVersionUID = 5324563453L;

  private int style;

  public TypefaceStyleSpan() {
  }

  public TypefaceStyleSpan(int style) {
    this.style = style;
  }

  public int getStyle() {
    return style;
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    apply(paint, style);
  }

  @Override
  public void updateMeasureState(TextPaint paint) {
    apply(paint, style);
  }

  private static void apply(Paint paint, int style) {
    Typeface old = paint.getTypeface();
    int oldStyle = old == null ? 0 : old.getStyle();
    // OR keeps a style already on the paint, so italic text that gets this span with bold ends up
    // bold italic.
    int want = oldStyle | style;
    Typeface typeface = old == null ? Typeface.defaultFromStyle(want) : Typeface.create(old, want);
    // Bits wanted but not provided by the resolved typeface. Example: old style 0, style 3, and a
    // font offering only bold give fake = 3 & ~1 = 2, so only the skew is added.
    int fake = want & ~typeface.getStyle();
    if ((fake & Typeface.BOLD) != 0)
      paint.setFakeBoldText(true);
    if ((fake & Typeface.ITALIC) != 0)
      paint.setTextSkewX(-0.25f);
    paint.setTypeface(typeface);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof TypefaceStyleSpan && ((TypefaceStyleSpan) o).style == style;
  }

  @Override
  public int hashCode() {
    return style;
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException {
    ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
    style = in.readInt();
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    // No superclass state is written here, unlike TypedUnderlineSpan; readExternal reads back the
    // same two values in this order.
    out.writeLong(serialVersionUID);
    out.writeInt(style);
  }
}
