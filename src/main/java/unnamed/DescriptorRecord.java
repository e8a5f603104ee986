/*
 * Reads and writes an eight-byte record made of a short type, an int value and a short extra. The
 * constructor takes the value apart using the 0x40000000 flag, and toBytes puts it back together.
 * Equality compares type, extra and the relative flag but not the value.
 */
package unnamed;

/**
 * Descriptor record made of a type, a value and an extra field.
 *
 */
public class DescriptorRecord
	{
	private static BitMask FLAG_1 = ObjectCache.getBitMask(0x0001);
	private static BitMask FLAG_2 = ObjectCache.getBitMask(0x0002);
	private static BitMask FLAG_4 = ObjectCache.getBitMask(0x0004);

	short type;
	int value;
	short extra;
	boolean relative;

	/**
	 * Creates Descriptor Records object.
	 * 
	 * @param src contains scr buffer.
	 * @param offset start position of src
	 */
	public DescriptorRecord(byte[] src, int offset)
		{
		type = ByteUtils.readShort(src, offset);
		offset += 2;

		value = ByteUtils.readInt(src, offset);
		offset += 4;

		extra = ByteUtils.readShort(src, offset);
		
		// When the flag bit is clear, the value is kept as read and the record is relative.
		// Otherwise the bit is removed and the rest is halved: raw 0x40000006 gives 6 / 2 = 3.
		if((value & 0x40000000) == 0)
			{
			relative = true;
			}
		else 
			{
			relative = false;
			value &= ~(0x40000000);
			value /= 2;
			}
		}

	public static int getSize()
		{
		// Eight bytes in total, which is also how far the constructor reads from offset.
		return 2 /* type(short) */
			+ 4 /* value(int) */
			+ 2 /* extra(short) */;
		}

	public int getValue()
		{
		return value;
		}

	public void setValue(int value)
		{
		this.value = value;
		}

	public boolean isRelative()
		{
		return relative;
		}

	protected byte[] toBytes()
		{
		// Reverses the constructor's decoding for absolute records: value 3 becomes 3 * 2 |
		// 0x40000000 = 0x40000006.
		int valueFilter = (relative) ? value : ((value * 2) | 0x40000000);		

		final byte[] result = new byte[getSize()];
		int offset = 0;

		ByteUtils.writeShort(result, offset, type);
		offset += 2;

		ByteUtils.writeInt(result, offset, valueFilter);
		offset += 4;

		ByteUtils.writeShort(result, offset, extra);

		return result;
		}

	@Override
	public boolean equals(Object o)
		{
		boolean res = false;
		if(!(o instanceof DescriptorRecord))
			{
			res = false;
			}
		else
			{
			DescriptorRecord that = (DescriptorRecord) o;
			// The value is not part of equality, so two records that differ only in value compare
			// equal.
			res = (this.type == that.type && this.extra == that.extra && this.relative == that.relative);
			}
		return res;
		}

	@Override
	public int hashCode()
		{
		assert false : "hashCode not designed";
		return 42; // any arbitrary constant will do 
		}
	}
