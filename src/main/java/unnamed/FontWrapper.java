/*
 * Adapts a legacy-spreadsheet font record to `CellFontProvider`. Getters read the record, setters
 * write to it, and `getColor` turns the record's palette index into an ARGB int through the
 * workbook model's palette. Equality and hash code both use the record together with the font
 * index.
 */
package unnamed;

import org.apache.poi.hssf.record.FontRecord;

public class FontWrapper implements CellFontProvider {

	/**
	 * Each channel should be 0 to 255, or it spills into the next one. For example, (255, 0x12,
	 * 0x34, 0x56) gives 0xFF123456.
	 */
	public static int packArgb(int alpha, int red, int green, int blue) {
		return alpha << 24 | red << 16 | green << 8 | blue;
	}

	private FontRecord fontRecord;
	/**
	 * Stored apart from the record and not changed by any setter, yet part of equality.
	 */
	private short fontIndex;

	public FontWrapper(final short fontIndex, final FontRecord font) {
		this.fontRecord = font;
		this.fontIndex = fontIndex;
	}

	@Override
	public int getColor(final WorkbookModel model) {
		final short colorIndex = this.getColorIndex();
		// The palette entry is looked up by the record's color index. If there is no entry, the
		// result is opaque black.
		final IndexedColor c = model.getDefinedNames().getItem(colorIndex);
		int color;
		if (c != null) {
			final short[] rgb = c.getIndices();
			// `& 0xFF` reads each short as an unsigned byte value, so a stored -1 becomes 255.
			color = packArgb(255, rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF);
		} else {
			color = 0xFF000000;
		}

		return color;
	}

	@Override
	public short getBoldWeight() {
		return fontRecord.getBoldWeight();
	}

	public void setUnderline(final byte val) {
		fontRecord.setUnderline(val);
	}

	public void setFontName(final String value) {
		fontRecord.setFontName(value);
		// The length is cast to a byte, so it is correct only for names of up to 127 characters.
		fontRecord.setFontNameLength((byte) value.length());
	}

	public void setHeight(final short val) {
		// Takes points and stores twips, so 12 becomes 240. The short result holds up to 1638
		// points.
		fontRecord.setFontHeight((short) (val * 20));
	}

	public void setItalic(final boolean flag) {
		fontRecord.setItalic(flag);
	}

	public short getFontIndex() {
		return fontIndex;
	}

	public void setStrikeout(final boolean strikeout) {
		fontRecord.setStrikeout(strikeout);
	}

	public void setColorIndex(final short color) {
		fontRecord.setColorPaletteIndex(color);
	}

	@Override
	public short getColorIndex() {
		return fontRecord.getColorPaletteIndex();
	}

	public void setBoldWeight(final short bw) {
		fontRecord.setBoldWeight(bw);
	}

	/**
	 * Return the height of the font in twips (1/20 of a point)
	 */
	@Override
	public short getFontHeight() {
		return fontRecord.getFontHeight();
	}

	/**
	 * Return the height of the font in points.
	 */
	@Override
	public short getHeightInPoints() {
		// 0x14 is 20. Integer division truncates, so 230 twips gives 11 points.
		return (short) (fontRecord.getFontHeight() / 0x14);
	}

	@Override
	public boolean equals(final Object obj) {
		boolean result;

		if (this == obj) {
			result = true;
		} else if (obj == null) {
			result = false;
		} else if (obj instanceof FontWrapper) {

			final FontWrapper other = (FontWrapper) obj;
			// Two null records count as equal, and then the font index decides.
			if (fontRecord == null) {
				if (other.fontRecord != null) {
					result = false;
					return result;
				}
			} else if (!fontRecord.equals(other.fontRecord)) {
				result = false;
				return result;
			}

			result = fontIndex == other.fontIndex;
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Get the name for the font (i.e. Arial)
	 */
	@Override
	public String getFontName() {
		return fontRecord.getFontName();
	}

	@Override
	public boolean isItalic() {
		return fontRecord.isItalic();
	}

	@Override
	public boolean isStrikeout() {
		return fontRecord.isStruckout();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Built from the same two fields as `equals`, so equal wrappers hash alike.
		result = prime * result + (fontRecord == null ? 0 : fontRecord.hashCode());
		result = prime * result + fontIndex;
		return result;
	}

	@Override
	public byte getUnderline() {
		return fontRecord.getUnderline();
	}

	@Override
	public short getWeight() {
		// Returns the same value as `getBoldWeight`.
		return fontRecord.getBoldWeight();
	}

	/**
	 * Super- or subscript: 0 none, 1 super, 2 sub.
	 */
	@Override
	public short getEscapement() {
		return fontRecord.getSuperSubScript();
	}

	/**
	 * The height in twips, as getFontHeight.
	 */
	@Override
	public short getHeight() {
		return fontRecord.getFontHeight();
	}

	/**
	 * An .xls font has no colour of its own, only a palette index: see getColor.
	 */
	@Override
	public short[] getRgbColor() {
		return null;
	}

	@Override
	public short[] getExtraData() {
		// Returns an empty array rather than null.
		return new short[0];
	}

	@Override
	public String toString() {
		// The label is a fixed string and does not depend on the runtime class.
		return "org.apache.poi.hssf.usermodel.HSSFFont{" + fontRecord + "}";
	}
}
