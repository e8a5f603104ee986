package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * An XmlNode built from the parser, with nothing of its own added.
 */
public class ParsedXmlElement2 extends XmlNode
{

    public ParsedXmlElement2(XmlPullParser parser)
    {
        super(parser);
    }

}
