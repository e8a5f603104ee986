/*
 * Builds a BorderLine from the current parser position for the element name given to the
 * constructor, ignoring the parent node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class BorderLineFactory extends NamedElementHandler {

    public BorderLineFactory(QualifiedName elementName) {
        super(elementName);
    }

    @Override
    public XmlNode createNode(XmlPullParser xpp, XmlNode parent) {
        return new BorderLine(xpp);
    }
}
