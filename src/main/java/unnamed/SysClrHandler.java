/*
 * Creates a SystemColorElement from the parser and records it in the shared ColorScheme under the
 * local name of its parent element, when the parent and that name exist.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SysClrHandler extends NodeFactory {

	private static final QualifiedName SYS_CLR_NAME = QualifiedName.getInstance("http://schemas.openxmlformats.org/drawingml/2006/main", "sysClr");

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		SystemColorElement result = new SystemColorElement(parser);

		if (parent != null && parent.getFullName() != null) {
			String colorId = parent.getFullName().getLocalName();
			ColorScheme.getInstance().addSystemColor(colorId, result);
		}

		return result;
	}

	@Override
	public QualifiedName getFullName() {
		return SYS_CLR_NAME;
	}
}
