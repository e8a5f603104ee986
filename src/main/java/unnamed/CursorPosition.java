package unnamed;

import java.util.Comparator;

/**
 * Class holding information about cursor position. It remembers the index of the canvas item where
 * the cursor is and the position of cursor relative to that item.
 */
public class CursorPosition {

    public final static Comparator comparator = new CursorPositionComparator();

    // index of page item where cursor was
    int itemIndex;

    // where is the cursor related to given page item
    int cursorPosition;

    /**
     * No range checks; negative or out-of-range values are stored as given.
     */
    public CursorPosition(int itemIndex, int cursorPosition) {
        this.itemIndex = itemIndex;
        this.cursorPosition = cursorPosition;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public void setCursorPosition(int cursorPosition) {
        this.cursorPosition = cursorPosition;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    @Override
    public String toString() {
        // Debug text, e.g. "itemIdx: 3, cursorPos: 7".
        return "itemIdx: " + itemIndex + ", cursorPos: " + cursorPosition;
    }
}
