/*
 * Parses a val attribute of six hex digits into an RGB ColorValue, falling back to a default
 * ColorValue when the attribute is absent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class HexColorElement extends ColorBase {

    private ColorValue color;
    private String colorValue;

    public HexColorElement(XmlPullParser parser) {
        super(parser);
        String value = getAttribute("val");
        if (value != null) {
            colorValue = value;
            // For example, "FF8000" gives r 255, g 128, b 0. Fewer than six characters throw, and
            // characters after the sixth are ignored.
            int r = Integer.parseInt(colorValue.substring(0, 2), 16);
            int g = Integer.parseInt(colorValue.substring(2, 4), 16);
            int b = Integer.parseInt(colorValue.substring(4, 6), 16);
            color = new ColorValue((short) r, (short) g, (short) b);
        }
    }

    @Override
    public ColorValue getColor() {
        return (color != null) ? color : new ColorValue();
    }

}
