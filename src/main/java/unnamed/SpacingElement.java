package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Class SpacingElement represents spacing element. Provide methods to retrive the spacing
 * before and after.
 * 
 *
 */
public abstract class SpacingElement extends XmlElement
{
    /**
     * Constructor - default.
     */
    public SpacingElement()
    {
        super();
    }

    /**
     * Constructor.
     * 
     * @param pp pull parser to read structure from
     */
    public SpacingElement(XmlPullParser pp)
    {
        super(pp);
    }

    /**
     * get spacing before.
     * 
     * @return spacing before
     */
    public abstract int getSpacingBefore();

    /**
     * get spacing after.
     * 
     * @return spacing after
     */
    public abstract int getSpacingAfter();
}
