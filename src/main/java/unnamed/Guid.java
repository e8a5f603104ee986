/*
 * Holds a 16-byte GUID and converts between the mixed-endian stored layout and the order shown by
 * toString. readFrom reverses the first 4-byte group and each of the next two 2-byte groups and
 * copies the last 8 bytes unchanged. writeTo applies the same swaps in reverse, so reading and
 * then writing gives back the original bytes. toString prints the stored bytes as hex in braces,
 * grouped 8-4-4-4-12.
 */
package unnamed;

import org.apache.poi.util.HexDump;

public class Guid {

    protected byte[] bytes;

    public Guid() {
        bytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            bytes[i] = 0;
        }
    }

    public Guid(byte[] src, int srcOffset) {
        readFrom(src, srcOffset);
    }

    public byte[] getBytes() {
        return bytes;
    }

    /**
     * This replaces the bytes array rather than filling it, so an array returned earlier by
     * getBytes no longer reflects this Guid.
     */
    public byte[] readFrom(byte[] src, int srcOffset) {
        bytes = new byte[16];
        // For example, source bytes 01 02 03 04 at the offset are stored as 04 03 02 01.
        bytes[0] = src[srcOffset + 3];
        bytes[1] = src[srcOffset + 2];
        bytes[2] = src[srcOffset + 1];
        bytes[3] = src[srcOffset + 0];
        bytes[4] = src[srcOffset + 5];
        bytes[5] = src[srcOffset + 4];
        bytes[6] = src[srcOffset + 7];
        bytes[7] = src[srcOffset + 6];
        for (int i = 8; i < 16; i++) {
            bytes[i] = src[i + srcOffset];
        }
        return bytes;
    }

    public void writeTo(byte[] dst, int dstOffset) {

        if (dst.length < 16) {
            throw new ArrayStoreException(
                    "Destination byte[] must have room for at least 16 bytes, but has a length of only " +
                    dst.length + ".");
        }

        dst[dstOffset + 0] = bytes[3];
        dst[dstOffset + 1] = bytes[2];
        dst[dstOffset + 2] = bytes[1];
        dst[dstOffset + 3] = bytes[0];
        dst[dstOffset + 4] = bytes[5];
        dst[dstOffset + 5] = bytes[4];
        dst[dstOffset + 6] = bytes[7];
        dst[dstOffset + 7] = bytes[6];
        for (int i = 8; i < 16; i++) {
            dst[i + dstOffset] = bytes[i];
        }
    }

    @Override
    public boolean equals(Object obj) {

        // Two Guids are equal when their stored arrays match byte for byte; a subclass instance
        // with the same bytes also counts as equal.
        if (obj == null || !(obj instanceof Guid)) {
            return false;
        } else {

            Guid guid = (Guid) obj;
            if (bytes.length != guid.bytes.length) {
                return false;
            }

            for (int i = 0; i < bytes.length; i++) {
                if (bytes[i] != guid.bytes[i]) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is taken from the bytes decoded as a String with the platform charset. Equal
        // arrays give equal strings, so it agrees with equals.
        return new String(bytes).hashCode();
    }

    @Override
    public String toString() {
        // The 38 characters are two braces, 32 hex digits and 4 dashes.
        final StringBuffer buffer = new StringBuffer(38);
        buffer.append('{');
        for (int i=0; i<16; i++) {
            buffer.append(HexDump.toHex(bytes[i]));
            if (i == 3 || i == 5 || i == 7 || i == 9) {
                buffer.append('-');
            }
        }
        buffer.append('}');
        return buffer.toString();
    }
}
