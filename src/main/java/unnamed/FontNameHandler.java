package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class FontNameHandler extends NodeFactory {
	private static final QualifiedName RFONT_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "rFont");
	
	/**
	 * Passes the rFont node's val to the parent MutableFontProperties as its font name. The parent must
	 * be a MutableFontProperties or the cast throws. Always returns null.
	 */
	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		XmlNode newNode = super.createNode(parser, parent);
		if (parent != null) {
			String attvalue = newNode.getAttribute("val");
			((MutableFontProperties)parent).setFontName(attvalue);
		}
		return null;
	}
	
	@Override
	public QualifiedName getFullName() {
		return RFONT_NAME;
	}

}
