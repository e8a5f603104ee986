package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ElementFactory2 extends NamedElementHandler {

    public ElementFactory2(QualifiedName elementName) {
        super(elementName);
    }

    /**
     * Every element matched by the registered name becomes a BorderLine, whatever its parent.
     */
    @Override
    public XmlNode createNode(XmlPullParser xpp, XmlNode parent) {
        return new BorderLine(xpp);
    }
}
