/*
 * Contract for colors that expose their short index values and an automatic flag.
 */
package unnamed;

public interface IndexedColor {
    short[] getIndices();
    boolean isAutomatic();
}
