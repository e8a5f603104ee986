package unnamed;

/**
 * Passes the id and value straight to IndexedRecord and adds no state of its own.
 */
public class ShortIndexedRecord extends IndexedRecord
{
    public ShortIndexedRecord(final short propId, final int propValue)
    {
        super(propId, propValue);
    }
}
