package unnamed;

/**
 * Callback for resetting and for scroll updates that carry flingX and flingY.
 */
public interface ScrollCallback
{
    void reset();

    void onScroll(int flingX, int flingY);
}
