/*
 * Builds nodes for WordprocessingML paragraph-properties elements: getFullName gives the namespace
 * and local name pPr that this factory matches, and createNode wraps the current parser position
 * in a new XParagraphProperties node.
 */
package unnamed;

import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.xmlpull.v1.XmlPullParser;

public class XParagraphPropertiesParser //
		extends NodeFactory //
{
	private StylePropertiesHandler context;

	public XParagraphPropertiesParser(StylePropertiesHandler tx)
	{
		this.context = tx;
	}

	@Override
	public XmlNode createNode(XmlPullParser s, XmlNode c)
	{
		XmlNode e = new XParagraphProperties(s);

		return e;
	}

	@Override
	public QualifiedName getFullName()
	{
		return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "pPr");
	}
}
