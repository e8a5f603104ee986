/*
 * Parses an element through the base container, then moves the unprefixed Ignorable and
 * PreserveAttributes attributes to their mc: names. It also records the namespace prefixes
 * declared on this element itself in a map that getNamespaces returns.
 */
package unnamed;

import com.qo.logger.Log;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RoundtripObject extends RoundtripContainer
{
    /**
     * Stays null when the element declares no namespaces. It is marked transient, so Java
     * serialization skips it.
     */
    private transient HashMap namespaces;

    public RoundtripObject(XmlPullParser in)
    {
        super(in);
    }

    public HashMap getNamespaces()
    {
        return namespaces;
    }

    @Override
    public void parse(XmlPullParser in)
    {
        super.parse(in);

        if (hasAttribute("Ignorable"))
        {
            // The value returned by removeAttribute is stored under the mc:-prefixed name, so the
            // old name disappears.
            setAttribute("mc:Ignorable", removeAttribute("Ignorable"));
        }

        if (hasAttribute("PreserveAttributes"))
        {
            setAttribute("mc:PreserveAttributes", removeAttribute("PreserveAttributes"));
        }

        int prefixCount;
        int parentPrefixCount;

        try
        {
            // Namespace counts are cumulative by depth, so indices from the count at depth-1 up to
            // the count at depth are this element's own declarations. For example, counts 2 and 5
            // give indices 2, 3 and 4.
            prefixCount = in.getNamespaceCount(in.getDepth() - 1);
            parentPrefixCount = in.getNamespaceCount(in.getDepth());

            if (prefixCount < parentPrefixCount)
            {
                // The map is created only when the range is non-empty, so the loop below never
                // runs against a null map.
                namespaces = new HashMap();
            }

            // Remember the namespace declarations made on this element
            for (int i = prefixCount; i < parentPrefixCount; i++)
            {
                String prefix = in.getNamespacePrefix(i);
                String uri = in.getNamespaceUri(i);
                namespaces.put(prefix, uri);
            }
        }
        catch (XmlPullParserException e)
        {
            Log.error("XPOIRoundtripObject parse:" + e);
        }
    }
}
