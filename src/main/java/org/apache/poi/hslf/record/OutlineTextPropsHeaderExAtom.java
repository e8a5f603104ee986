/*
 * Copies the whole record, header included, and reads two little-endian ints that follow the
 * 8-byte header.
 */
package org.apache.poi.hslf.record;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.util.LittleEndian;

/**
 * Names the slide and text type that the following StyleTextProp9Atom belongs to (record type 4015).
 */
public class OutlineTextPropsHeaderExAtom extends RecordAtom
{
    public static final long TYPE = 4015;
    private byte[] record;

    public OutlineTextPropsHeaderExAtom(byte[] source, int start, int len)
    {
        // At least 16 bytes, so the reads at offsets 8 and 12 stay in range for a short record;
        // those padding bytes are zero.
        record = new byte[Math.max(len, 16)];
        System.arraycopy(source, start, record, 0, len);
    }

    public int getSlideId()
    {
        return LittleEndian.getInt(record, 8);
    }

    public int getTextType()
    {
        return LittleEndian.getInt(record, 12);
    }

    public long getRecordType()
    {
        return TYPE;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        // Writes the 8-byte header plus the body length stored at offset 4, read as unsigned.
        out.write(record, 0, 8 + (int) LittleEndian.getUInt(record, 4));
    }
}
