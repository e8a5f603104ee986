/*
 * Creates a new ShapeGeometryParser for each DrawingML prstGeom element, whatever its parent
 * element is.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class PresetGeometryFactory extends ElementFactory
{

	@Override
	public XmlNode createNode(XmlPullParser xmlParser, XmlNode parent)
	{
		return new ShapeGeometryParser(xmlParser);
	}

	@Override
	public QualifiedName getFullName()
	{
		return QualifiedName.getInstance(
				"http://schemas.openxmlformats.org/drawingml/2006/main", "prstGeom");
	}
}
