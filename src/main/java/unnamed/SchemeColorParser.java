/*
 * Factory for schemeClr elements in the DrawingML main namespace; each parsed SchemeColor is also
 * registered in ColorRegistry under its parent element's local name.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SchemeColorParser extends ElementFactory {

	private static final QualifiedName schemeClrName = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main",
											"schemeClr");
    @Override
    public QualifiedName getFullName()
	{
        return schemeClrName;
    }
	

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parentNode) {
		SchemeColor clr = new SchemeColor(parser);
		// Registration is skipped without a named parent.
		if (parentNode != null && parentNode.getFullName() != null) {
			ColorRegistry.getInstance().register(parentNode.getFullName().getLocalName(),
					clr);
		}
		return clr;
	}
}
