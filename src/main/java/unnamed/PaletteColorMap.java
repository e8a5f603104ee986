package unnamed;

import org.apache.poi.hssf.record.PaletteRecord;



/**
 * Maps color indices to color objects backed by a palette record.
 * Creates a new color object for each lookup.
 */
public class PaletteColorMap implements ShortKeyedFactory {

	private PaletteRecord palette;

	protected PaletteColorMap(PaletteRecord palette) {
		this.palette = palette;
	}

	/**
	 * Gets the color at the specified color index.
	 */
	@Override
	public IndexedColor getItem(short color) {
		HSSFColor c;
		{
			// Index 0x40 maps to the automatic color without reading the palette.
			if (color == 0x40) {
				c = HSSFColor.AUTOMATIC.getInstance();
			} else {
				byte[] rgb = palette.getColor(color);
				// Indices with no palette entry yield null.
				if (rgb == null)
					c = null;
				else {
					c = new PaletteColor(color, rgb);
				}
			}
		}
		return c;
	}

	/**
	 * Finds an exact color match in the palette.
	 */
	public HSSFColor findExactColor(byte r, byte g, byte b) {
		// Scans from index 8 upward until the palette returns null, and returns the first exact
		// match or null.
		byte[] rgb = palette.getColor((short) 8);
		int index = 8;
		while (rgb != null) {
			if (rgb[0] == r && rgb[1] == g && rgb[2] == b)
				return new PaletteColor((short) index, rgb);
			rgb = palette.getColor((short) (index + 1));
			++index;
		}
		return null;
	}

	/**
	 * Sets a color in the palette.
	 */
	public void setColor(short index, byte r, byte g, byte b) {
		palette.setColor(index, r, g, b);
	}

	/**
	 * Finds the nearest color match in the palette.
	 */
	public HSSFColor findNearestColor(byte r, byte g, byte b) {
		byte[] rgb = palette.getColor((short) 8);
		int index = 8;
		HSSFColor result = null;
		int minDiff = Integer.MAX_VALUE;
		while (rgb != null) {
			// Sum of the absolute channel differences on unsigned bytes. The strict < keeps the
			// lowest index among ties. Channels 10, 20, 30 against 12, 18, 30 give 4.
			final int diff = (Math.abs((r & 0xff) - (rgb[0] & 0xff)) + Math.abs((g & 0xff) - (rgb[1] & 0xff))
					+ Math.abs((b & 0xff) - (rgb[2] & 0xff)));
			if (diff < minDiff) {
				minDiff = diff;
				result = (HSSFColor) getItem((short) index);
			}
			rgb = palette.getColor((short) (index + 1));
			++index;
		}
		return result;
	}

}
