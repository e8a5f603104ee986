package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A text body's bodyPr: insets, anchoring and direction, read by TextBody from its attributes.
 */
public class BodyPrNode extends XmlNode {
    public BodyPrNode(XmlPullParser parser) {
        super(parser);
    }
}
