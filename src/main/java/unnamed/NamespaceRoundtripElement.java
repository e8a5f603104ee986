package unnamed;

import com.qo.logger.Log;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Element stored for further roundtrip operations together with the namespaces
 * it declares. Children that are not roundtrip elements are also passed to the
 * nearest ancestor that is not a roundtrip element.
 *
 */
public final class NamespaceRoundtripElement extends XmlNode {

    /**
     * @param parser
     */
    public NamespaceRoundtripElement(XmlPullParser parser) {
        super(parser);
    }
    
    @Override
    protected String getAttributeNameAt(XmlPullParser parser, int i) {
        // Qualified names keep the attribute prefixes.
        return getQualifiedAttributeName(parser, i);
    }

    public HashMap getNamespaces() {
        return namespaces;
    }

    @Override
    public void addChild(final XmlNode node) {
        // Non-roundtrip children are kept here and also handed to the nearest ancestor that is not
        // a roundtrip element. Roundtrip children stay only here.
        if (node != null) {
            super.addChild(node);
            if (!(node instanceof NamespaceRoundtripElement)) {
                XmlNode parent = getParent();
                while (parent instanceof NamespaceRoundtripElement) {
                    parent = parent.getParent();
                }
                parent.addChild(node);
            }
        }
    }

    /**
     * @param parser
     * 
     * Recreates namespaces declared by the element
     */
    @Override
    public void parse(final XmlPullParser parser) {
        super.parse(parser);
        try {
            // The namespace counts at depth-1 and at this depth bracket the declarations made by
            // this element itself.
            int offset = parser.getNamespaceCount(parser.getDepth() - 1);
            int end = parser.getNamespaceCount(parser.getDepth());
            // The map stays null when the element declares no namespaces, so getNamespaces can
            // return null.
            if (offset < end) {
                namespaces = new HashMap();
            }
            for (int i = offset; i < end; i++) {
                String prefix = parser.getNamespacePrefix(i);
                String uri = parser.getNamespaceUri(i);
                namespaces.put(prefix, uri);
            }
        }
        catch (XmlPullParserException e) {
            Log.error("XPOIRoundtripObject parse:" + e); //$NON-NLS-1$
        }
    }
    
    /**
     * Excluded from Java serialization.
     */
    private transient HashMap namespaces;

}
