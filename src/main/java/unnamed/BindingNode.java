package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Base of the character spans that are stored with the document: they copy themselves and write
 * their own state; this level has none to write.
 */
public abstract class BindingNode extends CharacterStyle implements Externalizable, Duplicable {

  /** Changes nothing in the paint; the spans that draw override it. */
  @Override
  public void updateDrawState(TextPaint paint) {
  }

  @Override
  public void readExternal(ObjectInput in) throws IOException {
  }

  @Override
  public void writeExternal(ObjectOutput out) throws IOException {
  }

  /** A shallow copy; the spans holding references override it. */
  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException e) {
      throw new RuntimeException(e);
    }
  }
}
