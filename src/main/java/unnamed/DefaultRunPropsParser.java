/*
 * Node factory for the DrawingML defRPr element; each occurrence becomes a CharacterRunProperties
 * node built from the current parser position.
 */
package unnamed;

import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.xmlpull.v1.XmlPullParser;

public class DefaultRunPropsParser extends NodeFactory
{

	@Override
	public XmlNode createNode(XmlPullParser pull, XmlNode parent)
    {
        return new CharacterRunProperties(pull);
    }
	@Override
	public QualifiedName getFullName() {
		
		return	QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "defRPr");
		
	}

}
