package unnamed;

import android.text.TextPaint;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class HighlightSpan extends BindingNode {

	public HighlightSpan() {
		// The default background color is 0.
		this(0);
	}

	/**
	 * Constructs a {@link HighlightSpan} from a color value.
	 *
	 * @param color the text's background color value (in ARGB format)
	 */
	public HighlightSpan(int color) {
		m_BackgroundColor = color;
	}

	/**
	 * Returns the background color.
	 */
	public int getBackgroundColor() {
		return m_BackgroundColor;
	}//getBackgroundColor

	public Object clone() {
		// A clone copies only the color; m_Selection starts false.
		return new HighlightSpan(m_BackgroundColor);
	}//clone

	/**
	 * Equality compares only the background color; m_Selection is ignored.
	 */
	public boolean equals(Object o) {
		boolean rc = (o instanceof HighlightSpan);
		if (rc) {
			rc = getBackgroundColor() == ((HighlightSpan) o).getBackgroundColor();
		}//if
		return rc;
	}//equals

	public void readExternal(ObjectInput input) throws IOException {
		super.readExternal(input);
		// Fields must be read in the order writeExternal writes them: the super data, the version
		// long, the color int, then the selection boolean.
		ObjectStreamUtil.checkVersion(serialVersionUID, this, input);

		m_BackgroundColor = input.readInt();
		m_Selection = input.readBoolean();
	}//readExternal

	public void updateDrawState(TextPaint ds) {
		ds.bgColor = m_BackgroundColor;
	}//updateDrawState

	public void writeExternal(ObjectOutput output) throws IOException {
		super.writeExternal(output);

		// This version is what checkVersion reads back.
		output.writeLong(serialVersionUID);

		output.writeInt(m_BackgroundColor);
		output.writeBoolean(m_Selection);

	}//writeExternal

	int m_BackgroundColor;
	boolean m_Selection = false;
	private static final long serialVersionUID = 227455341L;
}
