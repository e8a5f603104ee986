package unnamed;

import java.util.Comparator;

/**
 * Orders cursor positions by item, then by the position inside the item.
 */
class CursorPositionComparator implements Comparator
{
    @Override
    public int compare(Object a, Object b)
    {
        CursorPosition first = (CursorPosition) a;
        CursorPosition second = (CursorPosition) b;
        if (first.getItemIndex() != second.getItemIndex())
            return first.getItemIndex() < second.getItemIndex() ? -1 : 1;
        return Integer.compare(first.getCursorPosition(), second.getCursorPosition());
    }
}
