/*
 * Reads integer r, g and b attributes from a color element. Only when all three are present does
 * it scale them into a 0 to 255 ColorValue. Otherwise getColor returns a new default ColorValue on
 * each call.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ScrgbColorElement extends ColorBase {

	private boolean rFound = false;
	private boolean gFound = false;
	private boolean bFound = false;

	private int r;
	private int g;
	private int b;
	private ColorValue color;

	public ScrgbColorElement(XmlPullParser parser) {
		super(parser);

		String rStr = getAttribute("r");
		if (rStr != null) {
			r = Integer.parseInt(rStr);
			rFound = true;
		}

		String gStr = getAttribute("g");
		if (gStr != null) {
			g = Integer.parseInt(gStr);
			gFound = true;
		}

		String bStr = getAttribute("b");
		if (bStr != null) {
			b = Integer.parseInt(bStr);
			bFound = true;
		}

		// The long arithmetic keeps r * 255 from overflowing int; e.g. r 50000 gives 12750000 /
		// 100000 = 127 after truncation.
		if (rFound && gFound && bFound) {
			// Channels are in thousandths of a percent: 100000 is full intensity.
			color = new ColorValue((short) (r * 255L / 100000), (short) (g * 255L / 100000), (short) (b * 255L / 100000));
		}
	}

	@Override
	public ColorValue getColor() {
		if (color != null) {
			return color;
		} else {
			return new ColorValue();
		}
	}

}
