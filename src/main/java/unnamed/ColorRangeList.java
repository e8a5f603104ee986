/*
 * Holds a list of items plus four integers that are set together through setRange and read back
 * through plain getters. It always reports no flipping and shape type 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ColorRangeList extends ListItemBase
    implements ItemSource
{
    List items;
    int startPos;
    int endPos;
    int maxValue;
    int minValue;

    @Override
    public List getItems()
    {
        // Returns the live list rather than a copy, so changes made by callers affect this object.
        return items;
    }

    public ColorRangeList(ListItemBase parentItem, SheetAnchor borders)
    {
        super(parentItem, borders);
        items = new ArrayList();
        startPos = 0;
        endPos = 0;
        // Until setRange is called, the range is 0 to 0 with a max of 1023 and a min of 255.
        maxValue = 1023;
        minValue = 255;
    }

    /**
     * The argument order puts max before min. Values are stored as given, with no check that start
     * is at most end or that min is at most max.
     */
    public void setRange(int startPos, int endPos, int maxValue, int minValue)
    {
        this.startPos = startPos;
        this.endPos = endPos;
        this.maxValue = maxValue;
        this.minValue = minValue;
    }

    @Override
    public boolean isHorizontallyFlipped()
    {
        return false;
    }

    @Override
    public boolean isVerticallyFlipped()
    {
        return false;
    }

    public int getStartPos()
    {
        return startPos;
    }

    public int getEndPos()
    {
        return endPos;
    }

    public int getMaxValue()
    {
        return maxValue;
    }

    public int getMinValue()
    {
        return minValue;
    }

    @Override
    public int getShapeType()
    {
        return 0;
    }
}
