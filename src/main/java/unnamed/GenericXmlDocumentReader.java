/*
 * Each call to findHandler returns a new NodeFactory, whatever parser state and node are passed.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class GenericXmlDocumentReader extends XmlDocumentReader
{

    @Override
    protected NodeFactory findHandler (final XmlPullParser xpp, final XmlNode node)
    {
        return new NodeFactory();
    }
}
