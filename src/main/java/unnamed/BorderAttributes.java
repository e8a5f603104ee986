/*
 * Holds one border's settings, read from an XML element's attributes and stored compactly through
 * Externalizable. init parses the attributes into fields. The ShapeInfo getters return those
 * fields under the interface's names: getColor returns size, getType returns color, getIndex
 * returns space, getTitle returns style and isVisible returns autoColor. writeExternal and
 * readExternal move the same fields through a presence bitmask, so the two field lists must stay
 * in step.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class BorderAttributes extends XmlNode implements ShapeInfo,
		Externalizable {

	private static final long serialVersionUID = -1880041921843406219L;

	public void setSize(int size) {
		this.size = size;
	}

	private int size;

	public void setThemeColor(String themeColor) {
		this.themeColor = themeColor;
	}

	@Override
	public boolean isVisible() {
		return autoColor;
	}

	@Override
	public int getType() {
		return color;
	}

	private int color;

	public void setColor(int color) {
		this.color = color;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	private String style;

	public void setSpace(int space) {
		this.space = space;
	}

	public void setThemeShade(String themeShade) {
		this.themeShade = themeShade;
	}

	@Override
	public boolean isSelected() {
		return frame;
	}

	private int space;

	public void setThemeTint(String themeTint) {
		this.themeTint = themeTint;
	}

	@Override
	public boolean isLocked() {
		return shadow;
	}

	@Override
	public int getIndex() {
		return space;
	}

	@Override
	public int getColor() {
		return size;
	}

	@Override
	public String getName() {
		return themeColor;
	}

	@Override
	public String getFontName() {
		return themeShade;
	}

	@Override
	public String getAltText() {
		return themeTint;
	}

	private String themeColor;
	private String themeShade;
	private String themeTint;

	@Override
	public String getTitle() {
		return style;
	}

	/**
	 * Reads the fields in the same bit order that writeExternal writes them. A field whose bit is
	 * clear keeps its current value, which on a freshly constructed object is its default.
	 */
	@Override
	public void readExternal(ObjectInput input) throws IOException {
		ObjectStreamUtil.checkVersion(serialVersionUID, this, input);
		int b = input.readInt();
		if (b != 0) {
			if ((b & 1) != 0)
				color = input.readInt();
			if ((b & 2) != 0)
				autoColor = input.readBoolean();
			if ((b & 4) != 0)
				style = input.readUTF();
			if ((b & 8) != 0)
				size = input.readInt();
			if ((b & 16) != 0)
				space = input.readInt();
			if ((b & 32) != 0)
				frame = input.readBoolean();
			if ((b & 64) != 0)
				shadow = input.readBoolean();
			if ((b & 128) != 0)
				themeColor = input.readUTF();
			if ((b & 256) != 0)
				themeShade = input.readUTF();
			if ((b & 512) != 0)
				themeTint = input.readUTF();
		}
	}

	/**
	 * Adds one presence bit for each field that differs from its default (0, false or null),
	 * writes serialVersionUID and the mask, then writes only the flagged values in bit order.
	 * Example: color 0xFF0000 and size 4 give mask 1 + 8 = 9, followed by two ints. A border with
	 * all defaults writes just the long and a zero mask.
	 */
	@Override
	public void writeExternal(ObjectOutput output) throws IOException {
		int b = 0;
		if (color != 0)
			b += 1;
		if (autoColor != false)
			b += 2;
		if (style != null)
			b += 4;
		if (size != 0)
			b += 8;
		if (space != 0)
			b += 16;
		if (frame != false)
			b += 32;
		if (shadow != false)
			b += 64;
		if (themeColor != null)
			b += 128;
		if (themeShade != null)
			b += 256;
		if (themeTint != null)
			b += 512;

		output.writeLong(serialVersionUID);
		output.writeInt(b);

		if (b != 0) {
			if ((b & 1) != 0)
				output.writeInt(color);
			if ((b & 2) != 0)
				output.writeBoolean(autoColor);
			if ((b & 4) != 0)
				output.writeUTF(style);
			if ((b & 8) != 0)
				output.writeInt(size);
			if ((b & 16) != 0)
				output.writeInt(space);
			if ((b & 32) != 0)
				output.writeBoolean(frame);
			if ((b & 64) != 0)
				output.writeBoolean(shadow);
			if ((b & 128) != 0)
				output.writeUTF(themeColor);
			if ((b & 256) != 0)
				output.writeUTF(themeShade);
			if ((b & 512) != 0)
				output.writeUTF(themeTint);
		}

	}

	private boolean autoColor;

	private boolean shadow;

	/**
	 * Attributes absent from the element leave their fields untouched. sz and space are parsed as
	 * decimal, and a malformed value throws NumberFormatException. color is parsed as hex unless
	 * it is "auto", so "FF0000" gives 16711680.
	 */
	@Override
	public void init() {
		if (this.hasAttribute("val"))
			setStyle(this.getAttribute("val"));
		if (this.hasAttribute("sz"))
			setSize(Integer.parseInt(this.getAttribute("sz")));
		if (this.hasAttribute("space"))
			setSpace(Integer.parseInt(this.getAttribute("space")));
		if (this.hasAttribute("color")) {
			String s = this.getAttribute("color");
			if (s.equals("auto"))
				autoColor = true;
			else
				setColor(Integer.parseInt(this.getAttribute("color"), 16));
		}
		// Only "true", "on" or "1" set the flag; any other value, such as "false", leaves it
		// unchanged.
		if (this.hasAttribute("frame")) {
			String s = this.getAttribute("frame");
			if (s.equals("true") || s.equals("on") || s.equals("1"))
				frame = true;
		}
		if (this.hasAttribute("shadow")) {
			String s = this.getAttribute("shadow");
			if (s.equals("true") || s.equals("on") || s.equals("1"))
				shadow = true;
		}

		if (this.hasAttribute("themeColor"))
			setThemeColor(this.getAttribute("themeColor"));
		if (this.hasAttribute("themeShade"))
			setThemeShade(this.getAttribute("themeShade"));
		if (this.hasAttribute("themeTint"))
			setThemeTint(this.getAttribute("themeTint"));
		clear();
	}

	private boolean frame;

	/**
	 * Takes over the given node's parent, children and attribute collection instead of parsing
	 * again, then reads the attributes through init.
	 */
	public BorderAttributes(XmlNode parent) {
		this.parent = parent.getParent();
		this.children = parent.getChildren();
		this.attributes = parent.getAttributes();
		this.init();
	}

	/**
	 * Public no-argument constructor, which Externalizable deserialization requires; the fields
	 * are then filled by readExternal.
	 */
	public BorderAttributes() {
	}

}
