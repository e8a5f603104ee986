package unnamed;

import org.apache.poi.util.LittleEndian;

/**
 * One 12-byte entry (SED) of a binary document's section table: the offset of the section's
 * properties (SEPX) in the WordDocument stream, between two fields kept as read.
 */
public class SectionDescriptor
{
    private short fn;
    private int fcSepx;
    private short fnMpr;
    private int fcMpr;

    public SectionDescriptor(byte[] data, int offset)
    {
        fn = LittleEndian.getShort(data, offset);
        fcSepx = LittleEndian.getInt(data, offset + 2);
        fnMpr = LittleEndian.getShort(data, offset + 6);
        fcMpr = LittleEndian.getInt(data, offset + 8);
    }

    /** Where the section's properties start; -1 when it has none. */
    public int getOffset()
    {
        return fcSepx;
    }

    public void setOffset(int fcSepx)
    {
        this.fcSepx = fcSepx;
    }

    public byte[] toByteArray()
    {
        byte[] data = new byte[12];
        LittleEndian.putShort(data, 0, fn);
        LittleEndian.putInt(data, 2, fcSepx);
        LittleEndian.putShort(data, 6, fnMpr);
        LittleEndian.putInt(data, 8, fcMpr);
        return data;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof SectionDescriptor))
            return false;
        SectionDescriptor s = (SectionDescriptor) o;
        return s.fn == fn && s.fcSepx == fcSepx && s.fnMpr == fnMpr && s.fcMpr == fcMpr;
    }

    @Override
    public int hashCode()
    {
        return fcSepx;
    }
}
