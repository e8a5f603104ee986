package unnamed;

/**
 * A basic bisection helper: keeps an exclusive low and high bound and
 * returns the index halfway between them.
 */
public final class MidpointSearch
{
    /** Starts below the first index, which is 0. */
    private int _low = -1;
    private int _high;

    public MidpointSearch(final int high)
    {
        _high = high;
    }

    /**
     * Returns the midpoint, or -1 once the bounds are adjacent.
     */
    public int midpoint()
    {
        // Both bounds are exclusive, so a gap below 2 leaves no index between them.
        final int smh = _high - _low;
        if (smh < 2)
        {
            return -1;
        }

        // For example, low -1 and high 10 give 4.
        return _low + smh / 2;
    }

    /**
     * Moves the high bound to cand if status is true, else the low bound.
     */
    public void update(final int cand, final boolean status)
    {
        // A true status makes cand the new exclusive high, otherwise it becomes the new exclusive
        // low.
        if (status)
        {
            _high = cand;
        }
        else
        {
            _low = cand;
        }
    }

    public int getLow()
    {
        return _low;
    }

    public int getHigh()
    {
        return _high;
    }
}
