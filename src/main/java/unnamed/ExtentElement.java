package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A size in EMU given by cx and cy attributes (the slide size, sldSz); 0 where one is missing.
 */
public class ExtentElement extends XmlElement {

    public ExtentElement(XmlPullParser parser) {
        super(parser);
    }

    public int getWidth() {
        return emu("cx");
    }

    public int getHeight() {
        return emu("cy");
    }

    private int emu(String name) {
        String value = getAttribute(name);
        return value != null ? Integer.parseInt(value) : 0;
    }
}
