package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The picture of a blipFill (blip): a PictureFill that loads the image its r:embed names.
 */
public class FillHandler extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new PictureFill(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return DrawingElementNames.blip;
    }
}
