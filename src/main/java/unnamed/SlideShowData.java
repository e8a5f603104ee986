/*
 * Holds presentation data gathered from parsed XML children: slide relationship ids in child
 * order, the slide size and default paragraph properties per level. init fills these after the
 * superclass init and then calls clear, so the getters give empty or zero values until init has
 * run.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class SlideShowData
    extends RoundtripObject
{
    private ArrayList slideIds = new ArrayList();
    private HashMap defaultLevelProperties = new HashMap();
    private int slideWidth;
    private int slideHeight;

    public SlideShowData(XmlPullParser element)
    {
        super(element);
    }

    public LevelParagraphProperties getDefaultLevelProperties(int level)
    {
        // The key is an Integer equal to level; a level with no stored entry returns null.
        return (LevelParagraphProperties) defaultLevelProperties.get(new Integer(level));
    }

    public List getSlideIds()
    {
        // Returns the field's own list, so changes made by a caller alter this object's ids.
        return slideIds;
    }

    public int getSlideWidth()
    {
        return slideWidth;
    }

    public int getSlideHeight()
    {
        return slideHeight;
    }
    
    @Override
    public void init()
    {
        super.init();
        if (children != null)
            for (Iterator iter = children.iterator(); iter.hasNext();)
            {
                XmlNode el = (XmlNode) iter.next();
                if (el instanceof RelationshipElement)
                {
                    RelationshipElement rel = (RelationshipElement) el;
                    slideIds.add(rel.getRelId());
                }
                else if (el instanceof ExtentElement)
                {
                    ExtentElement extent = (ExtentElement) el;
                    // A later extent child overwrites the width and height of an earlier one; a
                    // second entry for a level likewise replaces the first.
                    slideWidth = extent.getWidth();
                    slideHeight = extent.getHeight();
                }
                else if (el instanceof LevelParagraphProperties)
                {
                    LevelParagraphProperties lpp =
                        (LevelParagraphProperties) el;
                    defaultLevelProperties.put(lpp.getParagraphLevel(), lpp);
                }
            }
        clear();
    }

}
