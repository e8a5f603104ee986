package unnamed;

/**
 * Holds four integer edge values; subclasses decide what counts as empty or valid.
 */
public abstract class SheetAnchor {

    /**
     * All four edges start at zero.
     */
    public SheetAnchor() {
        super();
    }

    /**
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public SheetAnchor(int left, int top, int right, int bottom) {
        // Argument order is left, top, right, bottom.
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public abstract boolean isEmpty();

    public abstract boolean isValid();

    /**
     * Package-private fields, so classes in this package can set them directly without the
     * setters.
     */
    int left;
    /**
     * @return Returns the left.
     */
    public int getLeft() {
        return left;
    }

    /**
     * @param left The left to set.
     */
    public void setLeft(int left) {
        this.left = left;
    }

    int top;
    /**
     * @return Returns the top.
     */
    public int getTop() {
        return top;
    }

    /**
     * @param top The top to set.
     */
    public void setTop(int top) {
        this.top = top;
    }

    int bottom;
    /**
     * @return Returns the bottom.
     */
    public int getBottom() {
        return bottom;
    }

    /**
     * @param bottom The bottom to set.
     */
    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    int right;
    /**
     * @return Returns the right.
     */
    public int getRight() {
        return right;
    }

    /**
     * @param right The right to set.
     */
    public void setRight(int right) {
        this.right = right;
    }
}
