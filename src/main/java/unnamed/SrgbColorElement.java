package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An srgbClr colour: its val attribute as RRGGBB hex.
 */
public class SrgbColorElement extends ValueAttributeElement {
    public SrgbColorElement(XmlPullParser parser) {
        super(parser);
    }
}
