/*
 * Converts the element's hue, saturation and luminance attributes to 0-255 RGB channels once, in
 * the constructor, with the usual HSL formula; getColor returns that stored value.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An hslClr colour: hue in 60000ths of a degree, saturation and luminance in thousandths of a
 * percent.
 */
public class HslColorElement extends ColorBase {

    private final ColorValue color;

    public HslColorElement(XmlPullParser parser) {
        super(parser);
        // Missing attributes read as 0, and the hue ends up as a fraction of a full turn.
        double h = parse("hue") / 60000.0 / 360.0, s = parse("sat") / 100000.0, l = parse("lum") / 100000.0;
        double q = l < 0.5 ? l * (1 + s) : l + s - l * s, p = 2 * l - q;
        // With l 0.5, s 1 and hue 0, q is 1 and p is 0, which gives red 255, green 0 and blue 0.
        color = new ColorValue(channel(p, q, h + 1 / 3.0), channel(p, q, h), channel(p, q, h - 1 / 3.0));
    }

    private int parse(String name) {
        String v = getAttribute(name);
        return v != null ? Integer.parseInt(v) : 0;
    }

    private static short channel(double p, double q, double t) {
        // t wraps into the 0 to 1 range, so blue at hue 0 uses t 2/3.
        if (t < 0) t += 1;
        if (t > 1) t -= 1;
        double v = t < 1 / 6.0 ? p + (q - p) * 6 * t : t < 0.5 ? q : t < 2 / 3.0 ? p + (q - p) * (2 / 3.0 - t) * 6 : p;
        return (short) Math.round(v * 255);
    }

    @Override
    public ColorValue getColor() {
        return color;
    }
}
