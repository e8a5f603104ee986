/*
 * Node factory that builds a ParagraphNode for each DrawingML p element.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ShapeElementParser extends NodeFactory
{
	
    @Override
    public XmlNode createNode(XmlPullParser pull, XmlNode parent)
    {
        return new ParagraphNode(pull);
    }
	@Override
	public QualifiedName getFullName() {
		
		return DrawingMlTags.p;
	
	}
}
