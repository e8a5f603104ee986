/*
 * Reads a table of 4-byte ints from a shared buffer starting at offset, where entries i and i+1
 * give the start and end of range i.
 */
package unnamed;

public abstract class OffsetRecord {
	protected byte[] data;
	protected int offset;
	protected int count;

	public OffsetRecord() {
	}

	public OffsetRecord(byte b[], int off) {
		// The entry count is the unsigned byte 511 bytes past the offset.
		this.count = ByteUtils.readUnsignedByte(b, 511 + off);
		data = b;
		offset = off;
	}

	public int getCount() {
		return count;
	}

	protected int readStart(int i) {
		return ByteUtils.readInt(data, offset + i * 4);
	}

	protected int readEnd(int i) {
		return ByteUtils.readInt(data, offset + (i + 1) * 4);
	}
}
