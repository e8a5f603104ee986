/*
 * Reads and writes a record with an eight-byte header and an optional ListLevel extension. The
 * header is a four-byte version, one flag byte and three reserved bytes. The flag byte packs the
 * level into its low four bits, plus a 0x10 version bit and a 0x20 extension bit, all through the
 * shared BitMask fields. The parsing constructor reads the extension only when the 0x20 bit is
 * set, while getSize and serialize go by whether the extension field is non-null.
 */
package unnamed;

import java.util.Arrays;

public class ControlRecord
{
    private static BitMask levelMask = ObjectCache.getBitMask(0x0000000f);
    private static BitMask flagMask = ObjectCache.getBitMask(0x00000010);
    private static BitMask extensionMask = ObjectCache.getBitMask(0x00000020);

    // data structure:

    int version = 1;
    byte flags;
    byte reserved[] = new byte[3];
    ListLevel extension;

    public ControlRecord(int currentLevel, boolean restarted)
    {
        extension = new ListLevel(currentLevel, restarted);

        int temp = flags;
        temp = levelMask.setValue(temp, currentLevel);
        // The level carries its own LVL (the extension), which bit 0x20 announces to readers.
        temp = extensionMask.setValue(temp, 1);
        flags = (byte) flagMask.setValue(temp, version);

        extension = new ListLevel(currentLevel, restarted);
    }

    public ControlRecord(byte data[], int offset)
    {
        // Fields are read in the same order that serialize writes them. Offset advances 4, 1 and 3
        // bytes, so the extension is read from the original offset plus 8.
        version = ByteUtils.readInt(data, offset);
        offset += 4;

        flags = data[offset];
        offset += 1;

        System.arraycopy(data, offset, reserved, 0, reserved.length);
        offset += reserved.length;

        int extensionFlag = (int) extensionMask.getValue(flags);
        if (extensionFlag > 0)
        {
            extension = new ListLevel(data, offset);
        }
    }

    public ListLevel getExtension()
    {
        return extension;
    }

    public void setVersion(int version)
    {
        this.version = version;
        // Keeps the version bit of the flag byte in step with the new version value.
        this.flags = (byte) flagMask.setValue(this.flags, this.version);
    }

    public int getLevel()
    {
        return (int) levelMask.getValue(flags);
    }

    public int getSize()
    {
        // Eight header bytes, plus the extension's own size when there is one; this is the length
        // of the buffer that serialize fills.
        return extension == null ? 8 : (8 + extension.getSize());
    }

    public byte[] serialize()
    {
        byte[] buff = new byte[getSize()];
        int offset = 0;

        ByteUtils.writeLeadingInt(buff, version);
        offset += 4;

        // The flag byte is written exactly as it is stored, so a reader decides from this byte
        // whether an extension follows.
        buff[offset] = flags;
        offset += 1;

        System.arraycopy(reserved, 0, buff, offset, 3);
        offset += reserved.length;

        // The extension is written whenever one exists.
        if ((extensionMask.getValue(flags) > 0) || (extension != null))
        {
            // The copy starts right after the eight header bytes, which fills the space that
            // getSize reserved for the extension.
            byte[] extBytes = extension.toByteArray();
            System.arraycopy(extBytes, 0, buff, offset, extBytes.length);
        }
        return buff;
    }

    public int getVersion()
    {
        return version;
    }

    @Override
    public boolean equals(Object other)
    {
        if (other == null) return false;
        if (!(other instanceof ControlRecord)) return false;

        ControlRecord otherRecord = (ControlRecord) other;

        // Two records are equal only when their extensions, versions, flag bytes and reserved
        // bytes all match. Two null extensions count as equal.
        boolean ok = true;
        if (extension != null)
            ok &= extension.equals(otherRecord.extension);
        else
            ok &= otherRecord.extension == null;

        ok &= otherRecord.version == version;
        ok &= otherRecord.flags == flags;
        ok &= Arrays.equals(otherRecord.reserved, reserved);
        return ok;

    }

    @Override
    public int hashCode()
    {
        // Every record returns the same constant, which stays consistent with equals.
        assert false : "hashCode not designed";
        return 42;
    }

}
