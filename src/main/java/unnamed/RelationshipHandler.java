/*
 * Node factory for Relationship elements in the package relationships namespace, handing the
 * parser straight to the Relationship constructor.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class RelationshipHandler extends NodeFactory {

	public RelationshipHandler() {
	}

	@Override
	public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
		return new Relationship(parser);
	}

	@Override
	public QualifiedName getFullName() {
		return QualifiedName
				.getInstance("http://schemas.openxmlformats.org/package/2006/relationships",
						"Relationship");
	}

}
