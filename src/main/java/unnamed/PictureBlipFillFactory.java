/*
 * Node factory for the DrawingML picture blipFill element. Each such element is parsed into a Blip
 * node, and the parent argument is not used.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class PictureBlipFillFactory extends NodeFactory {
    public PictureBlipFillFactory() {
        super();
        this.m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/picture", "blipFill");
    }

    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new Blip(parser);
    }
}
