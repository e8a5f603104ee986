/*
 * Orders shapes by the top edge of their rounded bounds, then by the left edge, so they sort top
 * to bottom and, within a row, left to right.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

class RectTopLeftComparator
    implements Comparator
{
	final OleShape ordering;
	
    RectTopLeftComparator(OleShape ordering)
    {
        this.ordering = ordering;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        Rect rect = ((EscherShape)obj).getBounds();
        Rect rect1 = ((EscherShape)obj1).getBounds();
        int i = rect.top - rect1.top;
        i = 0 != i ? i : rect.left - rect1.left;
        return i;
    }
}
