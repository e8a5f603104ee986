package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * A custom geometry (custGeom): read like a preset one, without a preset name.
 */
public class GeometryHandler extends NodeFactory {
    @Override
    public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
        return new ShapeGeometryParser(parser);
    }

    @Override
    public QualifiedName getFullName() {
        return QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "custGeom");
    }
}
