package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * The root of a slide master part (sldMaster): its text styles, placeholders and colour map.
 */
public class RootHandler extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new PresentationTextStyles(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return PresentationQNames.SLD_MASTER;
    }
}
