/*
 * An XmlNode built straight from the pull parser, adding nothing to its parent.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class ParsedXmlNode extends XmlNode
{

    public ParsedXmlNode(XmlPullParser parser)
    {
        super(parser);
    }

}
