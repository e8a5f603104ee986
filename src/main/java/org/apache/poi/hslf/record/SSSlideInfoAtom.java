package org.apache.poi.hslf.record;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.util.LittleEndian;

/**
 * Slide show settings of one slide (record type 1017): the time after which the slide advances,
 * the transition and the flags, among them hidden and auto-advance.
 */
public class SSSlideInfoAtom extends RecordAtom
{
    public static final long TYPE = 1017;
    private static final int HIDDEN = 0x0004;
    private static final int AUTO_ADVANCE = 0x0400;

    private byte[] header;
    private byte[] data;

    public SSSlideInfoAtom(byte[] source, int start, int len)
    {
        header = new byte[8];
        System.arraycopy(source, start, header, 0, 8);
        data = new byte[Math.max(len - 8, 16)];
        System.arraycopy(source, start + 8, data, 0, len - 8);
    }

    /** Milliseconds the slide stays on screen in a slide show; -1 when it advances by hand only. */
    public int getSlideShowTime()
    {
        return (getFlags() & AUTO_ADVANCE) != 0 ? LittleEndian.getInt(data, 0) : -1;
    }

    public boolean isHidden()
    {
        return (getFlags() & HIDDEN) != 0;
    }

    private int getFlags()
    {
        return LittleEndian.getUShort(data, 10);
    }

    public long getRecordType()
    {
        return TYPE;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        out.write(header);
        out.write(data, 0, (int) LittleEndian.getUInt(header, 4));
    }
}
