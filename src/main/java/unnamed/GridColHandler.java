/*
 * Handles gridCol elements by parsing each one's w attribute as an integer and adding it to the
 * enclosing TableElement's grid widths. No node is returned.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class GridColHandler extends NodeFactory
	{

	public GridColHandler()
		{
		m_FullName = QualifiedName
				.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "gridCol");
		}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent)
		{
		XmlNode node = null;
		if (parent instanceof TableElement)
			{
			TableElement table = (TableElement) parent;
			table.addGridColWidth(Integer.parseInt(parser.getAttributeValue(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main", "w")));
			}

		return node;
		}

	}
