package unnamed;

/**
 * Told the outcome of a search: reset when nothing matched, onScroll with the matching cell.
 */
public interface ScrollCallback
{
    void reset();

    void onScroll(int row, int column);
}
