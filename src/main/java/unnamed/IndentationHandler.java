/*
 * Handles the wordprocessingml ind element: it builds a ParagraphIndent from the parser and
 * returns it as the new node.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class IndentationHandler extends ElementFactory {
	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		ParagraphIndent indentation = new ParagraphIndent(parser);
		// The indent is attached only when the parent is a NumberingLevelProperties; for any other
		// parent it is returned but not linked to the parent.
		if (parent instanceof NumberingLevelProperties) {
			((NumberingLevelProperties)parent).setInd(indentation);
		}
		return indentation;
	}

	@Override
	public QualifiedName getFullName() {
		return QualifiedName.getInstance("http://schemas.openxmlformats.org/wordprocessingml/2006/main", "ind");
	}
}
