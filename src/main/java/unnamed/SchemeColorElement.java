/*
 * Resolves a scheme color id, taken from the "val" attribute, into one int color. init finds the
 * nearest PathPoint ancestor and reads the modifier children, and getSize computes the color once
 * and caches it. init must run before the first getSize unless the instance came from
 * withColorScheme, which copies the modifiers and any cached value onto a fresh element bound to
 * another PathPoint.
 */
package unnamed;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SchemeColorElement extends SizedShape
{
    private String schemeColorId;
    private PathPoint colorScheme;

    /**
     * Defaults kept when init finds no matching child.
     */
    private int alpha    = 100000;
    private int lumMod   = 100000;
    private int lumOff   = 0;
    private int shade    = 100000;
    private int tint     = 0;

    private boolean colorKnown;
    private int value;

    public SchemeColorElement( QualifiedName fullName )
    {
        super( fullName );
    }

    public SchemeColorElement( XmlPullParser parser )
    {
        super( parser );
        schemeColorId = parser.getAttributeValue( "", "val" );
    }

    @Override
    public int getSize()
    {
        if( !colorKnown)
        {
            assert colorScheme !=null;
            value = colorScheme.getColorIndex(schemeColorId);
            value = ColorUtils.applyAlpha( value, alpha);
            value = ColorUtils.adjustLuminanceScale( value, lumMod);
            value = ColorUtils.adjustLuminanceOffset( value, lumOff);
            value = ColorUtils.scaleChannels( value, shade);
            value = ColorUtils.blendWithWhite( value, tint);
            colorKnown = true;
            // Once cached, the scheme is no longer needed and later calls return value directly.
            // withColorScheme on such an instance copies colorKnown as true, so its new scheme is
            // never read.
            colorScheme = null;
        }
        return value;
    }

    public SchemeColorElement withColorScheme( PathPoint colorScheme )
    {
        SchemeColorElement result = new SchemeColorElement( getFullName());
        result.alpha    = alpha;
        result.colorKnown = colorKnown;
        result.lumMod   = lumMod;
        result.lumOff   = lumOff;
        result.schemeColorId= schemeColorId;
        result.shade    = shade;
        result.tint     = tint;
        result.value    = value;
        result.colorScheme = colorScheme;
        return result;
    }

    public String getSchemeColorId()
    {
        return schemeColorId;
    }

    @Override
    public void init()
    {
        super.init();
        {
            XmlNode next = this;
            // Climbs parents until one is a PathPoint; the element must have such an ancestor for
            // init to finish.
            while( !(next.getParent() instanceof PathPoint) )
                next = next.getParent();
            colorScheme = (PathPoint) next.getParent();
        }

        if (children != null)
        {
            // Unrecognized children are skipped and a later duplicate overwrites an earlier one. A
            // val that is not an integer makes Integer.parseInt throw NumberFormatException.
            for( XmlNode node : (List<XmlNode>) children )
            {
                if( node.getFullName().getLocalName().equals( "alpha"))
                {
                    alpha =Integer.parseInt(node.getAttribute("val"));
                    continue;
                }
                if( node.getFullName().getLocalName().equals( "lumMod"))
                {
                    lumMod =Integer.parseInt(node.getAttribute("val"));
                    continue;
                }
                if( node.getFullName().getLocalName().equals( "lumOff"))
                {
                    lumOff =Integer.parseInt(node.getAttribute("val"));
                    continue;
                }
                if( node.getFullName().getLocalName().equals( "shade"))
                {
                    shade =Integer.parseInt(node.getAttribute("val"));
                    continue;
                }
                if( node.getFullName().getLocalName().equals( "tint"))
                {
                    tint = Integer.parseInt(node.getAttribute("val"));
                }
            }
        }
    }
}
