/*
 * Exposes a rectangle as four integer edge coordinates.
 */
package unnamed;

public interface Bounds
{
    int getLeft();

    int getTop();

    int getRight();

    int getBottom();
}
