/*
 * Holds color adjustments parsed from the child elements of a DrawingML color element and applies
 * the red, green, blue, complement, inverse and gray ones to a ColorValue. init walks the children
 * once. It stores each numeric val attribute divided by 1000, sets a flag for each marker element,
 * and then calls clear(). applyTo reads only those fields, so init must run first, and it edits
 * the given ColorValue in place one channel at a time. toColorValue builds a new color from the
 * absolute red, green and blue fields alone.
 */
package unnamed;

import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class ColorSpec extends XmlNode {

	public ColorSpec() {
		super();
	}


	public ColorSpec(XmlPullParser pullParser) {
		super(pullParser);
	}

	/**
	 * Each numeric field holds its element's val divided by 1000, so a val of 50000 is stored as
	 * 50.0. applyTo reads the channel fields as percentages. A field stays 0 when its element is
	 * absent.
	 */
	protected double alpha;
	protected double alphaMod;
	protected double alphaOffset;
	protected double blue;
	protected double blueMod;
	protected double blueOffset;
	/**
	 * The boolean flags are set by an element's presence alone; its attributes are not read.
	 */
	protected boolean complement;
	protected boolean gamma;
	protected boolean gray;
	protected double green;
	protected double greenMod;
	protected double greenOffset;
	protected double hue;
	protected double hueMod;
	protected double hueOffset;
	protected boolean inverse;
	protected boolean inverseGamma;
	protected double lum;
	protected double lumMod;
	protected double lumOffset;
	protected double red;
	protected double redMod;
	protected double redOffset;
	protected double saturation;
	protected double saturationMod;
	protected double saturationOffset;
	protected double shade;
	protected double tint;

	/**
	 * For each channel the absolute value is applied first, then the mod multiplies the result,
	 * then the offset adds to it. A field equal to 0 is skipped, so a val of 0 changes nothing.
	 * Results are truncated by the short cast and are not held to the range 0 to 255 here.
	 */
	public void applyTo(ColorValue colorValue) {
		if (blue != 0) {
			// A percentage becomes a 0 to 255 level: 50.0 gives 50 / 100 * 255 = 127.5, which is
			// cast to 127.
			colorValue.setBlue((short)(blue / 100 * 255));
		}
		if (blueMod != 0) {
			// Scales the current level: 127 with blueMod 80.0 gives 101.6, which is cast to 101.
			colorValue.setBlue((short)(colorValue.getBlue()*(blueMod/100)));
		}
		if (blueOffset != 0) {
			// Adds a percentage of 255: an offset of 10.0 adds 25.5, so 101 becomes 126.
			colorValue.setBlue((short)(colorValue.getBlue() + blueOffset/100*255));
		}
		if (red != 0) {
			colorValue.setRed((short)(red / 100 * 255));
		}
		if (redMod != 0) {
			colorValue.setRed((short)(colorValue.getRed()*(redMod/100)));
		}
		if (redOffset != 0) {
			colorValue.setRed((short)(colorValue.getRed() + redOffset/100*255));
		}
		if (green != 0) {
			colorValue.setGreen((short)(green / 100 * 255));
		}
		if (greenMod != 0) {
			colorValue.setGreen((short)(colorValue.getGreen()*(greenMod/100)));
		}
		if (greenOffset != 0) {
			colorValue.setGreen((short)(colorValue.getGreen() + greenOffset/100*255));
		}
		// Complement and inverse are both done as 255 minus each channel. All three channels are
		// read before any is written, and this step runs after all the channel edits above.
		if (complement || inverse) {
			double r = colorValue.getRed() ;
			double g = colorValue.getGreen() ;
			double b = colorValue.getBlue() ;
		  colorValue.setRed((short)(255 - r));
		  colorValue.setGreen((short)(255 - g));
		  colorValue.setBlue((short)(255 - b));
		}
		// Runs last, so when inverse is also set the gray is taken from the inverted color. The
		// weights 0.3, 0.59 and 0.11 sum to 1. Red 200, green 100 and blue 50 give 60 + 59 + 5.5 =
		// 124.5, which is cast to 124 for all three channels.
		if (gray) {
			double r = colorValue.getRed() ;
			double g = colorValue.getGreen() ;
			double b = colorValue.getBlue() ;
			r = 0.3*r+0.11*b+0.59*g;
			colorValue.setRed((short)r);
			colorValue.setGreen((short)r);
			colorValue.setBlue((short)r);
		}
	}	
	
	/**
	 * Ignores every mod, offset and flag. A red of 100.0 gives 255.0, and a channel that was never
	 * set gives 0.
	 */
	public ColorValue toColorValue() {
		return new ColorValue(this.red/100*255, this.green/100*255, this.blue/100*255);
	}
	
	@Override
	public void init() {
		// Children are parsed only when this element is in the DrawingML main namespace. Otherwise
		// every field stays as it was, but clear() still runs.
		String namespaceUri = getFullName().getNamespaceUri();
		if (namespaceUri.equals("http://schemas.openxmlformats.org/drawingml/2006/main") && children != null) {
			// Each child is compared with every name, so a repeated element overwrites the earlier
			// value.
			for (Iterator i = children.iterator(); i.hasNext();) {
				XmlNode xmlNode = (XmlNode)i.next() ;
				String localName = xmlNode.getFullName().getLocalName();
				if (localName.equals("alpha")) {
					String val = xmlNode.getAttribute("val");
					// A child without val leaves the field unchanged. A val that is not a number
					// makes Double.parseDouble throw NumberFormatException, which stops init
					// before clear().
					if (val != null) this.alpha = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("alphaMod")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.alphaMod = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("alphaOff")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.alphaOffset = Double.parseDouble(val)/1000.0;
				}
				
				if (localName.equals("blue")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.blue = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("blueMod")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.blueMod = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("blueOff")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.blueOffset = Double.parseDouble(val)/1000.0;
				}

				if (localName.equals("comp")) {
					this.complement = true;
				}
				if (localName.equals("gamma")) {
					this.gamma = true;
				}
				if (localName.equals("gray")) {
					this.gray = true;
				}
				
				if (localName.equals("green")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.green = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("greenMod")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.greenMod = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("greenOff")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.greenOffset = Double.parseDouble(val)/1000.0;
				}
				
				
				if (localName.equals("hue")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.hue = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("hueMod")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.hueMod = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("hueOff")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.hueOffset = Double.parseDouble(val)/1000.0;
				}
				
				if (localName.equals("inv")) {
					this.inverse = true;
				}
				
				if (localName.equals("invGamma")) {
					this.inverseGamma = true;
				}
				
				if (localName.equals("lum")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.lum = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("lumMod")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.lumMod = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("lumOff")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.lumOffset = Double.parseDouble(val)/1000.0;
				}
				
				if (localName.equals("red")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.red = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("redMod")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.redMod = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("redOff")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.redOffset = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("sat")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.saturation = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("satMod")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.saturationMod = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("satOff")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.saturationOffset = Double.parseDouble(val)/1000.0;
				}

				if (localName.equals("shade")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.shade = Double.parseDouble(val)/1000.0;
				}
				if (localName.equals("tint")) {
					String val = xmlNode.getAttribute("val");
					if (val != null) this.tint = Double.parseDouble(val)/1000.0;
				}
				
				
				
			}
		}
		// Runs on both paths, after the fields are filled.
		clear();
	}


}
