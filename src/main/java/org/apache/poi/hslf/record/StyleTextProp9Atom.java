/*
 * Keeps the raw record for writeOut and walks its entries once in the constructor, building one
 * ParagraphFormatting2000Run per paragraph exception and skipping every other field by its size.
 * Parsing stops quietly at the end of the data or at a bad count, keeping the runs read so far.
 */
package org.apache.poi.hslf.record;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.poi.util.LittleEndian;

/**
 * Paragraph formatting of PowerPoint 2000 and later (record type 4012): per paragraph, the
 * automatic numbering scheme and its start.
 */
public class StyleTextProp9Atom extends RecordAtom
{
    public static final long TYPE = 4012;
    private byte[] record;
    private ParagraphFormatting2000Run[] runs;

    public StyleTextProp9Atom(byte[] source, int start, int len)
    {
        record = new byte[len];
        System.arraycopy(source, start, record, 0, len);
        ArrayList list = new ArrayList();
        // Offset 8 skips the record header, which record also holds, so writeOut writes the bytes
        // back unchanged.
        int pos = 8;
        // Each entry: paragraph exception (masks and optional fields), character exception
        // (masks and optional pp10 data), special-info exception (masks and optional fields).
        while (pos + 4 <= len)
        {
            ParagraphFormatting2000Run run = new ParagraphFormatting2000Run();
            int pf = LittleEndian.getInt(record, pos);
            pos += 4;
            if ((pf & 0x00800000) != 0)
                pos += 2;
            if ((pf & 0x02000000) != 0)
            {
                // A nonzero value here sets hasScheme even when no scheme and start follow.
                run.hasScheme = LittleEndian.getUShort(record, pos) != 0;
                pos += 2;
            }
            // The pos + 4 guard keeps both reads inside the data; otherwise the run keeps scheme 0
            // and start 1.
            if ((pf & 0x01000000) != 0 && pos + 4 <= len)
            {
                run.scheme = LittleEndian.getUShort(record, pos);
                run.start = LittleEndian.getUShort(record, pos + 2);
                run.hasScheme = true;
                pos += 4;
            }
            list.add(run);
            // The run is added before the character exception is read, so a record that ends after
            // the paragraph part still yields that run.
            if (pos + 4 > len)
                break;
            int cf = LittleEndian.getInt(record, pos);
            pos += 4;
            if ((cf & 0x00100000) != 0)
                pos += 4;
            if (pos + 4 > len)
                break;
            int si = LittleEndian.getInt(record, pos);
            pos += 4;
            // Each of bits 0, 1, 2 and 6 adds a 2-byte field: si 0x45 sets three of them and skips
            // 6 bytes.
            pos += 2 * Integer.bitCount(si & 0x47);
            if ((si & 0x20) != 0)
                pos += 4;
            if ((si & 0x200) != 0 && pos + 4 <= len)
            {
                int count = LittleEndian.getInt(record, pos);
                // The count must fit in the bytes left after the 4-byte count: with len 40 and pos
                // 20 it may be at most (40 - 20 - 4) / 4 = 4; a negative or larger count ends
                // parsing.
                if (count < 0 || count > (len - pos - 4) / 4)
                    break;
                pos += 4 + 4 * count;
            }
        }
        runs = (ParagraphFormatting2000Run[]) list.toArray(new ParagraphFormatting2000Run[list.size()]);
    }

    public ParagraphFormatting2000Run[] getParagraphFormatting2000Runs()
    {
        return runs;
    }

    public long getRecordType()
    {
        return TYPE;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        out.write(record);
    }

    public static class ParagraphFormatting2000Run
    {
        private boolean hasScheme;
        private int scheme;
        private int start = 1;

        public boolean hasAutonumberingScheme()
        {
            return hasScheme;
        }

        public int getAutonumberingScheme()
        {
            return scheme;
        }

        public int getAutonumberingStart()
        {
            return start;
        }
    }
}
