/*
 * Handles a numId element under a paragraph list style. It parses the element's val attribute as
 * an integer and stores it on the parent ParagraphListStyle. It returns null so that no node is
 * kept.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ListStyleNumIdHandler extends NodeFactory {

	@Override
	public XmlNode createNode(final XmlPullParser parser, final XmlNode parentNode) {
		XmlNode wrapper = super.createNode(parser, parentNode);

		// get ID
		String idStr = wrapper.getAttribute("val");
		int id = Integer.parseInt(idStr);

		ParagraphListStyle parent = (ParagraphListStyle) parentNode;
		parent.setNumId(id);

		return null;
	}

	@Override
	public QualifiedName getFullName() {
		return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "numId");
	}

}
