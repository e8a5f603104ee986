/*
 * Handles numFmt by copying its val attribute into the parent's format. The parent must be a
 * NumberingLevel. It returns null instead of a node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class NumberFormatParser extends NodeFactory
{

	@Override
	public XmlNode createNode(XmlPullParser pull, XmlNode parent) {

		NumberingLevel level = (NumberingLevel)parent;
		XmlNode node = super.createNode(pull, parent);
		level.setFormat(node.getAttribute("val"));
		return null;
	}

	@Override
	public QualifiedName getFullName() {

		return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numFmt");

	}

}
