package unnamed;

/**
 * Something holding memory (bitmaps, layouts) that it can give back.
 */
public interface Releasable
{
    void release();
}
