/*
 * Reads the integer val attribute of a family element into the parent font properties, without
 * building a node of its own.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FamilyParser extends ElementFactory
{

	private static final QualifiedName FAMILY_NAME = QualifiedName.getInstance(
			"http://schemas.openxmlformats.org/spreadsheetml/2006/main", "family");

	@Override
	public XmlNode createNode(XmlPullParser xmlParser, XmlNode parent)
	{
		XmlNode element = super.createNode(xmlParser, parent);
		// Without a parent the value is dropped. With one, the cast or parseInt throws if the
		// parent is not MutableFontProperties or val is not an integer.
		if(parent != null)
		{
			int family = Integer.parseInt(element
					.getAttribute("val"));
			((MutableFontProperties) parent).setFamily(family);
		}
		return null;
	}

	@Override
	public QualifiedName getFullName()
	{
		return FAMILY_NAME;
	}
}
