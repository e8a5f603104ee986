package unnamed;

import org.apache.poi.hssf.record.RecordInputStream;

public final class ShortPair
{
	/**
     * pair of shorts...first one and second one.
     * @param rs
     */
    public ShortPair(RecordInputStream rs)
    {
        // Reads two shorts in order, consuming four bytes from the record stream.
        first = rs.readShort();
        second = rs.readShort();
    }
    
    private short first;
    private short second;
}
