/*
 * Node factory that builds a ShapeStyleReader over the parser for the presentation style element
 * name it reports; the parent node is ignored.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ShapeStyleFactory extends NodeFactory
{
    @Override
    public XmlNode createNode(final XmlPullParser xmlPullParser, final XmlNode xmlNode) {
        return new ShapeStyleReader(xmlPullParser);
    }
    
    @Override
    public QualifiedName getFullName() {
        return DrawingElementNames.presentationStyle;
    }
}
