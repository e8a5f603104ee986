package unnamed;

public class TypedRecord extends IndexedRecord {

    /**
     * Hands the type and size on to IndexedRecord unchanged.
     */
    public TypedRecord(short recordType, int recordSize)
    {
        super(recordType, recordSize);
    }
}
