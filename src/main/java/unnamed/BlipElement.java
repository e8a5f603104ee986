package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The blipFill of a drawing picture: it holds the bytes of the embedded image once its blip is read.
 */
public class BlipElement extends XmlNode implements BlipDataConsumer {

    private byte[] bytes;

    public BlipElement(XmlPullParser parser, XmlNode parent) {
        super(parser);
    }

    @Override
    public void setData(byte[] data) {
        bytes = data;
    }

    /** The image bytes, or null while no blip has been read. */
    public byte[] getBytes() {
        return bytes;
    }
}
