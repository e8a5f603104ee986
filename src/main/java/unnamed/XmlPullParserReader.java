package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Document reader built on an XmlPull parser.
 */

public class XmlPullParserReader extends XmlElementBase {
	/**
	 * Instantiates a new xml pull parser reader.
	 * 
	 * @param parser
	 *            the parser
	 */
	public XmlPullParserReader(XmlPullParser parser) {
		// All reading behaviour comes from XmlElementBase, which receives the parser.
		super(parser);
	}

}
