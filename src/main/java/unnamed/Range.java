package unnamed;

/**
 * A run of a binary document, from start to end, with the data that describes it.
 */
public abstract class Range implements Comparable
{
    protected Object bytes;
    private int start;
    private int end;

    public Range(int start, int end, Object bytes)
    {
        this.start = start;
        this.end = end;
        this.bytes = bytes;
    }

    public int getStart()
    {
        return start;
    }

    public void setStart(int start)
    {
        this.start = start;
    }

    public int getEnd()
    {
        return end;
    }

    public void setEnd(int end)
    {
        this.end = end;
    }

    /** Equal bounds and equal data; byte arrays compare by content. */
    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof Range))
            return false;
        Range r = (Range) o;
        if (r.start != start || r.end != end)
            return false;
        if (bytes instanceof byte[] && r.bytes instanceof byte[])
            return java.util.Arrays.equals((byte[]) bytes, (byte[]) r.bytes);
        return bytes == null ? r.bytes == null : bytes.equals(r.bytes);
    }

    @Override
    public int hashCode()
    {
        return start * 31 + end;
    }

    /** Orders runs by their start. */
    public int compareTo(Object o)
    {
        int other = ((Range) o).start;
        return start < other ? -1 : start == other ? 0 : 1;
    }

    @Override
    public String toString()
    {
        return "start: " + start + ", end: " + end;
    }
}
