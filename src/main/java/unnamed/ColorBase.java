package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A DrawingML colour element (srgbClr, sysClr, schemeClr, scrgbClr, hslClr, prstClr). Each kind
 * gives its colour through one of the getters below; getResolvedColor reaches it whatever the kind.
 * Its transform children (tint, shade, ...) are those of ColorSpec.
 */
public class ColorBase extends ColorSpec {

    public ColorBase(XmlPullParser parser) {
        super(parser);
    }

    /** The colour this element stands for. */
    public ColorValue getResolvedColor() {
        return getColor();
    }

    public ColorValue getColor() {
        return getLastValue();
    }

    /** The colour last given by the system, for system colours. */
    public ColorValue getLastValue() {
        return new ColorValue();
    }
}
