/*
 * Keeps one lazily created, namespace-aware pull parser to read the show attribute of a slide XML
 * stream's root element. Every call to isSlideHidden reuses that parser.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlShowChecker
{
    private final XmlPullParser parser;

    private static XmlShowChecker instance;


    private XmlShowChecker()
        throws XmlPullParserException
    {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware( true );
        parser = factory.newPullParser();
    }


    public static XmlShowChecker getInstance()
        throws XmlPullParserException
    {
        if ( instance == null )
        {
            instance = new XmlShowChecker();
        }
        return instance;
    }


    public boolean isSlideHidden( StreamSource iconXml )
        throws IOException, XmlPullParserException
    {
        InputStream is = null;
        try
        {
            is = iconXml.openStream();
            // A null encoding lets the parser detect it from the stream.
            parser.setInput( is, null );
            // nextTag moves to the root start tag, skipping whitespace. Other content first makes
            // it throw XmlPullParserException.
            parser.nextTag();
            // the root element carries show="0" when hidden
            String showValue = parser.getAttributeValue( null, "show" );
            // Only the exact value "0" counts as hidden. A missing attribute or any other value,
            // such as "1", returns false.
            if ( showValue != null && showValue.equals( "0" ) )
            {
                return true;
            }
            return false;
        }
        finally
        {
            // The stream is closed whether parsing succeeds or throws, and close errors are
            // ignored.
            if ( is != null )
            {
                try
                {
                    is.close();
                }
                catch ( IOException e )
                {
                }
            }
        }
    }
}
