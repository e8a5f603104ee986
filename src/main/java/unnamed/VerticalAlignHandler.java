/*
 * Handles the wordprocessingml vAlign element by copying its val attribute into the parent instead
 * of creating a node of its own.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class VerticalAlignHandler extends ElementFactory {
	public VerticalAlignHandler() {
		// The constructor sets the element name this handler answers to.
		m_FullName = QualifiedName.getInstance(
				"http://schemas.openxmlformats.org/wordprocessingml/2006/main",
				"vAlign");
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		// Only table cell and section property parents receive the value; under any other parent
		// the element is dropped. A missing val is passed on as null.
		if (parent instanceof DocxTableCellProperties) {
			((DocxTableCellProperties)parent).setValign(parser.getAttributeValue(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
					"val"));
	    } else if (parent instanceof SectionPropertiesElement) {
			((SectionPropertiesElement)parent).setVAlign(parser.getAttributeValue(
					"http://schemas.openxmlformats.org/wordprocessingml/2006/main", 
					"val"));
	    }
		// Always null, so the parser gets no node for vAlign.
		return null;
	}
}
