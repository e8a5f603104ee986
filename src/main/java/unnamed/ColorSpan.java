/*
 * Holds one text colour for a run, paints it onto the TextPaint when drawn, and compares and
 * hashes by that colour alone.
 */
package unnamed;

import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** The text colour of a run (ARGB). */
public class ColorSpan extends BindingNode {
  private static final long serialVersionUID = 3318274556172038313L;

  private int color;

  public ColorSpan() {
  }

  public ColorSpan(int color) {
    this.color = color;
  }

  public int getColor() {
    return color;
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    paint.setColor(color);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ColorSpan && ((ColorSpan) o).color == color;
  }

  @Override
  public int hashCode() {
    return color;
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException {
    // Reads in the order writeExternal writes: the parent's fields first, then the version long,
    // then the colour int.
    super.readExternal(in);
    ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
    color = in.readInt();
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    // This long is the value checkVersion reads back in readExternal, so it must come after the
    // parent's fields and before the colour.
    out.writeLong(serialVersionUID);
    out.writeInt(color);
  }
}
