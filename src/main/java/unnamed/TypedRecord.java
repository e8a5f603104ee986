package unnamed;

import org.apache.poi.ddf.EscherSimpleProperty;

public class TypedRecord extends EscherSimpleProperty {

    /**
     * Hands the type and size on to EscherSimpleProperty unchanged.
     */
    public TypedRecord(short recordType, int recordSize)
    {
        super(recordType, recordSize);
    }
}
