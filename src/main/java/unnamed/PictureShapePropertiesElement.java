/*
 * Names this factory with the picture-namespace spPr element and, for each node it creates,
 * returns a new ShapeExtent read from the parser without using the parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class PictureShapePropertiesElement extends NodeFactory {
    public PictureShapePropertiesElement()
    {
        m_FullName = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/picture","spPr");
    }
    @Override
    public XmlNode createNode( XmlPullParser xpp , XmlNode parent )
    {
        return new ShapeExtent( xpp );
    }
}
