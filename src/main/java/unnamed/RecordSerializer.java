package unnamed;

import org.apache.poi.hssf.record.Record;

/**
 * Serializes records one after another into a byte buffer, starting at a given offset
 */
final class RecordSerializer
        implements RecordHandler
{
    private final byte[] buffer;
    private final int offset;
    private int written;

    public RecordSerializer(byte[] buffer, int offset)
    {
        this.buffer = buffer;
        this.offset = offset;
        written = 0;
    }

    public int getBytesWritten()
    {
        return written;
    }

    @Override
    public void handleRecord(Record record)
    {
        int offsetToUse = offset + written;
        // Records are packed back to back. For example, offset 8 and a 20-byte first record put
        // the second at 28. The buffer must hold offset plus all record sizes.
        written += record.serialize(offsetToUse, buffer);
    }
}
