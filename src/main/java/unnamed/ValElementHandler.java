package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ValElementHandler extends ElementFactory {

	private final static QualifiedName	MAIN_NAMESPACE= QualifiedName.getInstance("http://schemas.openxmlformats.org/spreadsheetml/2006/main", "u");
	@Override
	public XmlNode createNode(XmlPullParser parser,XmlNode parent) {
		XmlNode xmlElement= super.createNode(parser, parent);
		// Without a parent the node is dropped. Otherwise the parent must be a MutableFontProperties and
		// receives the val attribute. Always returns null.
		if (parent==null)
		{
			return null;
		}
		String value= xmlElement.getAttribute("val");
		MutableFontProperties fp2= (MutableFontProperties) parent;
		fp2.setUnderline(value);
		return null;
	}

	@Override
	public QualifiedName getFullName() {
		return MAIN_NAMESPACE;
	}

}
