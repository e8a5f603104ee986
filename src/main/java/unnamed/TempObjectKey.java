package unnamed;

/**
 *
 *   temp object key
 */



public class TempObjectKey
{

    private long value;
    /**
     * Set only in the constructor; only value can change later.
     */
    private Integer index;

    public TempObjectKey(long v, Integer i)
    {
        value = v;
        index = i;
    }

    /** gets the value */
    public long getValue()
    {
        return value;
    }
    
    /** sets the value */
    public void setValue(long v)
    {
        value = v;
    }
    
    /** gets the index */
    public Integer getIndex()
    {
        return index;
    }

}
