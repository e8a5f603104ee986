/*
 * Creates a SlideLayout node from the parser for elements named PresentationQNames.SLD_LAYOUT,
 * without using the parent node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TextElementFactory extends ElementFactory {

    @Override
    public XmlNode createNode(XmlPullParser xpp, XmlNode parent) {
        return new SlideLayout(xpp);
    }

    @Override
    public QualifiedName getFullName() {
        return PresentationQNames.SLD_LAYOUT;
    }
}
