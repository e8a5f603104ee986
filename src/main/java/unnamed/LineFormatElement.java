/*
 * Wraps a parsed line-format element and serves it through the LineFormat interface. The width
 * comes from the "w" attribute at construction, while the dash pattern and color arrive later
 * through the setters.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class LineFormatElement extends XmlNode implements LineFormat {

    private ColorBase bgColor;
    private String pattern;
    private String weight;

    public LineFormatElement(XmlPullParser parser) {
        super(parser);
        weight = getAttribute("w");
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setBgColor(ColorBase bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public int[] getLineColorTriplet() {
        // Stays null when no color has been set, so callers get null rather than an empty array.
        int[] result = null;
        if (bgColor != null) {
            // Copies the resolved color's first three shorts into ints, e.g. rgb {255, 0, 128}
            // gives {255, 0, 128}.
            short[] rgb = bgColor.getResolvedColor().getRgbValues();
            result = new int[3];
            result[0] = rgb[0];
            result[1] = rgb[1];
            result[2] = rgb[2];
        }
        return result;
    }

    @Override
    public short getLinePattern() {
        // Maps the pattern name to a numeric code, e.g. "lgDash" gives 8 and "sysDot" gives 1; any
        // unlisted name, including a null pattern, falls through to 5.
        return (short) ("dash".equals(pattern) ? 1
                : ("dashDot".equals(pattern) ? 3
                : ("dot".equals(pattern) ? 2
                : ("lgDash".equals(pattern) ? 8
                : ("lgDashDot".equals(pattern) ? 8
                : ("lgDashDotDot".equals(pattern) ? 8
                : ("solid".equals(pattern) ? 0
                : ("sysDash".equals(pattern) ? 1
                : ("sysDashDot".equals(pattern) ? 3
                : ("sysDashDotDot".equals(pattern) ? 4
                : ("sysDot".equals(pattern) ? 1
                : 5)))))))))));

    }

    public short getWeight() {
        // Stays -1 when the width is missing, not numeric or outside the short range, e.g. "12700"
        // gives 12700 but "abc" or "40000" give -1.
        short result = -1;
        try {
            result = Short.valueOf(weight).shortValue();
        } catch (NumberFormatException e) {
        }
        return result;
    }

    @Override
    public boolean isAuto() {
        return false;
    }
}
