/*
 * Read-only view of a shape: lock, selection and visibility flags, type, color and index, plus
 * name, title, alt text and font name.
 */
package unnamed;

public interface ShapeInfo {

    boolean isLocked();

    int getType();

    boolean isSelected();

    boolean isVisible();

    int getColor();

    int getIndex();

    String getName();

    String getTitle();

    String getAltText();

    String getFontName();
}
