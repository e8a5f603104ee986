package unnamed;

/**
 * Start and end indices tied to a SheetAnchor owner. They are fixed once constructed.
 */
class IndexRange
{
    final SheetAnchor owner;
    private int start;
    private int end;

    public IndexRange(SheetAnchor owner, int start, int end)
    {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    public int getStart()
    {
        return start;
    }

    public int getEnd()
    {
        return end;
    }

}
