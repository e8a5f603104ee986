/*
 * Declares one method, getShape, which returns an IndexedColor.
 */
package unnamed;

public interface ShapeProvider
{
    public IndexedColor getShape();
}
