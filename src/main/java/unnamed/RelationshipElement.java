package unnamed;

import org.xmlpull.v1.XmlPullParser;

/** Represents an XML element that has a relationship. */
public class RelationshipElement extends XmlElement {
	private String relId;

	/**
	 * Creates a new RelationshipElement.
	 * 
	 * @param parser
	 *            The XML pull parser.
	 */
	public RelationshipElement(XmlPullParser parser) {
		super(parser);
		// The r:id attribute in the relationships namespace. XmlPullParser gives null when the
		// attribute is missing.
		this.relId = parser.getAttributeValue(
				"http://schemas.openxmlformats.org/officeDocument/2006/relationships",
				"id");
	}

	/**
	 * Gets the relationship ID associated with the element.
	 * 
	 * @return The relationship ID.
	 */
	public String getRelId() {
		return relId;
	}
}
