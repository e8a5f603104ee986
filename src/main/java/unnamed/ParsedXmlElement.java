/*
 * An XmlElementBase built directly from an XmlPullParser, adding nothing of its own.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ParsedXmlElement extends XmlElementBase {
	
	public ParsedXmlElement(XmlPullParser parser) {
		super(parser);
	}
}
