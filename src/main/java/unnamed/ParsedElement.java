package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An element whose whole content is its val attribute (a line's preset dash, say).
 */
public class ParsedElement extends XmlElement {

    public ParsedElement(XmlPullParser parser) {
        super(parser);
    }

    public String getValue() {
        return getAttribute("val");
    }
}
