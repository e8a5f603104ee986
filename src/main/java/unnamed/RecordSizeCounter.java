/*
 * Adds up getRecordSize of every record handed to handleRecord; getSize returns the running total,
 * zero before any.
 */
package unnamed;

import org.apache.poi.hssf.record.Record;

final class RecordSizeCounter implements RecordHandler
{

    private int size = 0;

    public int getSize()
    {

        return this.size;
    }

    @Override
    public void handleRecord(Record anEscherRecord)
    {

        this.size += anEscherRecord.getRecordSize();
    }
}
