package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Element whose value is parsed from its lastClr attribute.
 */
public class LastColorElement extends SizedShape {

    /**
     * Parsed once in the constructor from lastClr; getSize returns this color value.
     */
    private final int value;

    public LastColorElement(XmlPullParser xpp) {
        super(xpp);
        value = ColorUtil.parseColor(xpp.getAttributeValue("", "lastClr"));
    }

    @Override
    public int getSize() {
        return value;
    }
}
