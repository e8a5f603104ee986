/*
 * Saves the container's 8-byte header and parses the children that follow it, so the length passed
 * on excludes those 8 bytes. getPropTags returns null when no ProgTags child exists or when the
 * first one is of another class.
 */
package org.apache.poi.hslf.record;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The document's list container (record type 2000); holds the programmable tags.
 */
public class List extends RecordContainer
{
    public static final long TYPE = 2000;
    private byte[] header;

    public List(byte[] source, int start, int len)
    {
        header = new byte[8];
        System.arraycopy(source, start, header, 0, 8);
        _children = Record.findChildRecords(source, start + 8, len - 8);
    }

    /** The ProgTags container, or null. */
    public DummyPositionSensitiveRecordWithChildren getPropTags()
    {
        Record tags = findFirstOfType(RecordTypes.ProgTags.typeID);
        return tags instanceof DummyPositionSensitiveRecordWithChildren ? (DummyPositionSensitiveRecordWithChildren) tags : null;
    }

    public long getRecordType()
    {
        return TYPE;
    }

    public void writeOut(OutputStream out) throws IOException
    {
        // Only the first two saved header bytes are reused; TYPE and the current children are
        // passed to the inherited writer.
        writeOut(header[0], header[1], TYPE, _children, out);
    }
}
