package unnamed;

/**
 * Interface describing border.
 */
public interface Bordered {

    /**
     * returns if this element has border
     * @return true if this element has border
     */
    boolean hasBorder();

    /**
     * return the height of this element
     * @return height of this element
     */
    float getHeight();
}
