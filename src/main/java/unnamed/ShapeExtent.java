/*
 * Holds a shape's offset and size, with -1 marking an absent width or height. init takes width and
 * height from the cx and cy attributes of the xfrm/ext child. For compact serialization,
 * getPresenceFlags sets one bit for each field that differs from its absent value. writeExternal
 * writes the version long, that flag word and then only the flagged ints. readExternal reads them
 * back in the same order.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlPullParser;

public class ShapeExtent extends XmlNode implements Externalizable {

	private static final long serialVersionUID = -6409744524022733987L;

	private int xfrmOffX;

	private int xfrmOffY;

	/**
	 * shape width (absence is represented by -1)
	 */
	private int width;

	/**
	 * shape height (absence is represented by -1)
	 */
	private int height;

	/**
	 * Externalizable deserialization calls this no-arg constructor, so unflagged width and height
	 * remain -1 after readExternal.
	 */
	public ShapeExtent() {
		resetDimensions();
	}

	public ShapeExtent(XmlPullParser parser) {
		super(parser);
		resetDimensions();
	}

	private void resetDimensions() {
		width = -1;
		height = -1;
	}

	/**
	 * Bits are 0x1 x offset, 0x2 y offset, 0x4 width and 0x8 height, with offsets compared to 0;
	 * e.g. offsets 0, width 100 and height -1 give 0x4.
	 */
	public int getPresenceFlags() {
		int retval = 0;
		if (xfrmOffX != 0) {
			retval |= 0x1;
		}
		if (xfrmOffY != 0) {
			retval |= 0x2;
		}
		if (width != -1) {
			retval |= 0x4;
		}
		if (height != -1) {
			retval |= 0x8;
		}
		return retval;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void init() {
		XmlNode xfrm = getFirstChild("xfrm");
		if (xfrm == null)
			return;
		XmlNode ext = xfrm.getFirstChild("ext");
		if (ext == null)
			return;

		// A missing cx or cy leaves the -1 marker, and a non-numeric value makes parseInt throw.
		if (ext.hasAttribute("cx"))
			width = Integer.parseInt(ext.getAttribute("cx"));
		if (ext.hasAttribute("cy"))
			height = Integer.parseInt(ext.getAttribute("cy"));

	}

	@Override
	public void readExternal(ObjectInput in) throws IOException {
		// The version long must be consumed before the flag word, because writeExternal puts it
		// first.
		ObjectStreamUtil.checkVersion(serialVersionUID, this, in);
		int presence = in.readInt();
		if (presence != 0) {
			if ((presence & 0x1) != 0)
				xfrmOffX = in.readInt();
			if ((presence & 0x2) != 0)
				xfrmOffY = in.readInt();
			if ((presence & 0x4) != 0)
				width = in.readInt();
			if ((presence & 0x8) != 0)
				height = in.readInt();
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		int presence = this.getPresenceFlags();
		out.writeLong(serialVersionUID);
		out.writeInt(presence);
		if (presence != 0) {
			if ((presence & 0x1) != 0)
				out.writeInt(xfrmOffX);
			if ((presence & 0x2) != 0)
				out.writeInt(xfrmOffY);
			if ((presence & 0x4) != 0)
				out.writeInt(width);
			if ((presence & 0x8) != 0)
				out.writeInt(height);
		}
	}
}
