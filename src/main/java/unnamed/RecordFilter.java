package unnamed;

import org.apache.poi.hssf.record.Record;

/**
 * Base class for filters that select which records to iterate.
 */
public abstract class RecordFilter
{
    protected int typeId;
    /**
     * This starts false. Subclasses set it when their rule says iteration is over.
     */
    protected boolean done = false;

    public RecordFilter(int typeId)
    {
        // The record type is kept for subclasses to match against.
        this.typeId = typeId;
    }

    /**
     * Tell the caller whether a record can be accepted.
     *
     * @param record which is to be checked
     * @return true is this record can be accepted, otherwise false
     */
    public boolean accept(Record record)
    {
        // The base filter rejects every record. Subclasses override this to accept records.
        return false;
    }

    /**
     * Say if the iteration has done depending on filter rules.
     *
     * @return true if it's done, otherwise false
     */
    public boolean isDone()
    {
        return done;
    }
}
