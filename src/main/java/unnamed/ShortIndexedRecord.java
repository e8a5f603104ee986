package unnamed;

import org.apache.poi.ddf.EscherSimpleProperty;

/**
 * Passes the id and value straight to EscherSimpleProperty and adds no state of its own.
 */
public class ShortIndexedRecord extends EscherSimpleProperty
{
    public ShortIndexedRecord(final short propId, final int propValue)
    {
        super(propId, propValue);
    }
}
