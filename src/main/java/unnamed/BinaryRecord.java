/*
 * Parses and rewrites a fixed-layout record: a length byte, a type byte, a two-byte font index,
 * two attribute bytes, reserved blocks of 10 and 24 bytes, then two-byte characters filling the
 * rest. serialize writes the fields back in the same order, and getText reads the characters up to
 * the first NUL.
 */
package unnamed;

import java.util.Arrays;

public class BinaryRecord {

    private int charCount;

    private char[] chars;

    private short fontIndex;

    private byte attr1;

    private byte attr2;

    private byte[] reserved1 = new byte[(14 - 4)];

    private byte[] reserved2 = new byte[(44 - 20)];

    /**
     * Byte count after the length byte itself; the whole record is one byte longer.
     */
    private int length;

    private byte type;

    private static BitMask CLASS_VALUE = ObjectCache.getBitMask(3);
    private static BitMask CLASS_REF = ObjectCache.getBitMask(4);
    private static BitMask CLASS_ARRAY = ObjectCache.getBitMask(112);
   
    public BinaryRecord(byte[] data, int startingOffset) {
        int offset = startingOffset;
        // Read unsigned, so the record body can be 0 to 255 bytes.
        this.length = ByteUtils.readUnsignedByte(data, offset++);
        this.type = data[offset++];
        this.fontIndex = ByteUtils.readShort(data, offset);
        offset += 2;
        this.attr1 = data[offset++];
        this.attr2 = data[offset++];
        System.arraycopy(data, offset, this.reserved1, 0, this.reserved1.length);
        offset += this.reserved1.length;
        System.arraycopy(data, offset, this.reserved2, 0, this.reserved2.length);
        offset += this.reserved2.length;
        // The header takes 40 bytes, so a length of 59 (record size 60) gives (60 - 40) / 2 = 10
        // characters, and an odd leftover byte is dropped. Lengths below 38 make the count
        // negative and the array allocation throws.
        this.charCount = (this.getRecordSize() - (offset - startingOffset)) / 2;
        this.chars = new char[this.charCount];
        for (int i = 0; i < this.charCount; ++i) {
            this.chars[i] = (char) ByteUtils.readShort(data, offset);
            offset += 2;
        }

    }

    public int getDataLength() {
        return this.length;
    }

    public int getRecordSize() {
        return this.length + 1;
    }

    public String getText() {
        int clen;
        // Stops at the first NUL character, so trailing zero padding is not part of the text; with
        // no NUL all characters are used.
        for(clen = 0;clen < this.charCount;++clen) {
          if(this.chars[clen] == 0) break;
        }
        return new String(this.chars,0,clen);
    }

    public byte[] serialize() {
        // Sized from length; since chars was counted from the same length, header plus characters
        // fit, and an odd leftover byte stays zero.
        byte[] retval = new byte[this.getRecordSize()];
        int pos = 0;
        // Only the low eight bits of length are written, matching the unsigned byte read by the
        // constructor.
        retval[pos++] = (byte) this.length;
        retval[pos++] = this.type;
        ByteUtils.writeShort(retval, pos, this.fontIndex);
        pos += 2;
        retval[pos++] = this.attr1;
        retval[pos++] = this.attr2;
        System.arraycopy(this.reserved1, 0, retval, pos, this.reserved1.length);
        pos += this.reserved1.length;
        System.arraycopy(this.reserved2, 0, retval, pos, this.reserved2.length);
        pos += this.reserved2.length;
        for (int i = 0; i < this.chars.length; ++i) {
            ByteUtils.writeShort(retval, pos, (short) this.chars[i]);
            pos += 2;
        }

        return retval;
    }

    @Override
    public boolean equals(Object obj) {
        return !(obj instanceof BinaryRecord) 
               ? false 
               : ((BinaryRecord) obj).getDataLength() == this.length
                 ? ((BinaryRecord) obj).type == this.type
                   ? ((BinaryRecord) obj).fontIndex == this.fontIndex 
                     ? ((BinaryRecord) obj).attr1 == this.attr1 
                       ? ((BinaryRecord) obj).attr2 == this.attr2 
                         ? Arrays.equals(((BinaryRecord) obj).reserved1, this.reserved1) 
                           ? Arrays.equals(((BinaryRecord) obj).reserved2, this.reserved2) 
                             ? Arrays.equals(((BinaryRecord) obj).chars, this.chars)
                             : false 
                           : false 
                         : false 
                       : false 
                     : false 
                   : false 
                 : false;
    }

    @Override
    public int hashCode() {
        assert false : "hashCode not designed";

        return 42; // any arbitrary constant will do
    }

}
