/*
 * A span that underlines text and carries an underline type string. Drawing always uses a plain
 * underline, whatever the type. Equality and hash depend only on the type, and null equals null.
 * The serialized form is the superclass state, the version, a presence flag, then the string if
 * present.
 */
package unnamed;

import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/** An underlined run; the type is the w:u value ("single", "double", ...), null for single. */
public class TypedUnderlineSpan extends BindingNode {
  private static final long serialVersionUID = 5324563452L;

  private String underline;

  public void setUnderline(String underline) {
    this.underline = underline;
  }

  public String getUnderlineType() {
    return underline;
  }

  @Override
  public void updateDrawState(TextPaint paint) {
    paint.setUnderlineText(true);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof TypedUnderlineSpan))
      return false;
    String other = ((TypedUnderlineSpan) o).underline;
    return underline == null ? other == null : underline.equals(other);
  }

  @Override
  public int hashCode() {
    return underline == null ? 0 : underline.hashCode();
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException {
    super.readExternal(in);
    ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
    // The flag written by writeExternal tells whether a UTF string follows; false restores null.
    underline = in.readBoolean() ? in.readUTF() : null;
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
    super.writeExternal(out);
    out.writeLong(serialVersionUID);
    out.writeBoolean(underline != null);
    if (underline != null)
      out.writeUTF(underline);
  }
}
