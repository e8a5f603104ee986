package unnamed;

/**
 * A group child's place in its group's coordinate space (the group's range), as its child anchor
 * record holds it: left (x1), top (y1), right (x2) and bottom (y2).
 */
public class ChildSheetAnchor extends SheetAnchor {

    public ChildSheetAnchor(int x1, int y1, int x2, int y2) {
        super(x1, y1, x2, y2);
    }

    /** Flipped horizontally. */
    @Override
    public boolean isEmpty() {
        return left > right;
    }

    /** Flipped vertically. */
    @Override
    public boolean isValid() {
        return top > bottom;
    }
}
