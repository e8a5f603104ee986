/*
 * Holds one level of a list's numbering format, either filled with defaults for an ordered or
 * bulleted level or parsed from a byte array at an offset. The parsing constructor, toByteArray
 * and getSize share one layout: a 28-byte fixed header, then the grpprlPapx bytes, then the
 * grpprlChpx bytes, then a 2-byte character count and two bytes per character of number text.
 * ListTable steps through packed levels by getSize, so getSize must match the bytes the parsing
 * constructor reads.
 */
package unnamed;

import java.util.Arrays;

public final class ListLevel
{
	private int startAt;
	private byte numberFormat, alignment, followChar;
	private int space;
	private int indent;
	/**
	 * toByteArray writes this as a single byte, so a length over 255 keeps only its low 8 bits on
	 * disk; the setters keep it equal to the array length.
	 */
	private int grpprlChpxSize; // size of entry in dataStream
	private int grpprlPapxSize; // size of entry in dataStream
	private short flags;
	/**
	 * toByteArray copies exactly 9 bytes from it, so an array given to setRgbxchNums must hold at
	 * least 9.
	 */
	private byte[] rgbxchNums; // array of 9 bytes
	private byte[] grpprlPapx;
	private byte[] grpprlChpx;
	/**
	 * Stays null when a parsed level has a character count of zero or less; getNumberText and
	 * toByteArray treat null as empty text.
	 */
	private char[] numberText = null;

	/**
	 * level indexes rgbxchNums, so it must be 0 to 8. For ordered level 2 the text is the char
	 * with code 2 followed by '.', and rgbxchNums starts 1, 3, 5; a bulleted level gets one bullet
	 * character and all-zero rgbxchNums.
	 */
	public ListLevel(int level, boolean ordered)
	{
		startAt = 1;
		grpprlPapx = new byte[0];
		grpprlChpx = new byte[0];
		numberText = new char[0];

		rgbxchNums = new byte[9];
		if (ordered)
		{
			numberText = new char[]
			{ (char) level, '.' };
			for (int i = 0; i <= level; i++)
				rgbxchNums[i] = (byte) (i * 2 + 1);
		}
		else
			numberText = new char[]
			{ '\u2022' };
	}

	public ListLevel(byte[] dataStream, int offset)
	{
		startAt = ByteUtils.readInt(dataStream, offset);
		offset += 4;
		numberFormat = dataStream[offset++];
		alignment = dataStream[offset++];
		rgbxchNums = new byte[9];
		System.arraycopy(dataStream, offset, rgbxchNums, 0, 9);
		offset += 9;
		followChar = dataStream[offset++];
		space = ByteUtils.readInt(dataStream, offset);
		offset += 4;
		indent = ByteUtils.readInt(dataStream, offset);

		offset += 4;
		grpprlChpxSize = ByteUtils.readUnsignedByte(dataStream, offset++);
		grpprlPapxSize = ByteUtils.readUnsignedByte(dataStream, offset++);
		flags = ByteUtils.readShort(dataStream, offset);
		offset += 2;

		// The header ends 28 bytes in (4+1+1+9+1+4+4+1+1+2), the constant used by getSize; papx is
		// read before chpx, the same order toByteArray writes them.
		grpprlPapx = new byte[grpprlPapxSize];
		grpprlChpx = new byte[grpprlChpxSize];
		System.arraycopy(dataStream, offset, grpprlPapx, 0, grpprlPapxSize);
		offset += grpprlPapxSize;
		System.arraycopy(dataStream, offset, grpprlChpx, 0, grpprlChpxSize);
		offset += grpprlChpxSize;

		// number text
		short listSize = ByteUtils.readShort(dataStream, offset);
		// The 2-byte count is part of every level, so getSize counts it even when no text follows;
		// the offset only moves past it here because nothing is read afterwards.
		if (listSize > 0)
		{

			// read the listText
			offset += 2;
			numberText = new char[listSize];
			for (int i = 0; i < listSize; i++)
			{
				// Each character is stored as a 2-byte value.
				numberText[i] = (char) ByteUtils.readShort(dataStream, offset);
				offset += 2;
			}
		}
	}

	public int getStartAt()
	{
		return startAt;
	}

	public void setStartAt(int startAt)
	{
		this.startAt = startAt;
	}

	public void setNumberText(String text)
	{
		this.numberText = text.toCharArray();
	}

	public void setGrpprlChpx(byte[] grpprlChpx)
	{
		this.grpprlChpx = grpprlChpx;
		this.grpprlChpxSize = grpprlChpx.length;
	}

	public int getNumberFormat()
	{
		return numberFormat;
	}

	public void setNumberFormat(int numberFormat)
	{
		this.numberFormat = (byte) numberFormat;
	}

	public void setGrpprlPapx(byte[] grpprlPapx)
	{
		this.grpprlPapx = grpprlPapx;
		this.grpprlPapxSize = grpprlPapx.length;
	}

	public String getNumberText()
	{
		return numberText != null ? new String(numberText) : "";
	}

	public void setRgbxchNums(byte[] rgbxchNums)
	{
		this.rgbxchNums = rgbxchNums;
	}

	public byte[] getGrpprlPapx()
	{
		return grpprlPapx;
	}

	public byte[] getGrpprlChpx()
	{
		return grpprlChpx;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		else if (!(o instanceof ListLevel))
			return false;
		else
		{
			ListLevel ll = (ListLevel) o;
			// Compares every stored field, including the two sizes, with arrays compared by
			// content.
			return grpprlChpxSize == ll.grpprlChpxSize && ll.grpprlPapxSize == grpprlPapxSize && ll.indent == indent && ll.space == space
					&& Arrays.equals(ll.grpprlChpx, grpprlChpx) && Arrays.equals(ll.grpprlPapx, grpprlPapx) && ll.alignment == alignment && ll.startAt == startAt
					&& ll.followChar == followChar && ll.numberFormat == numberFormat && Arrays.equals(ll.numberText, numberText)
					&& Arrays.equals(ll.rgbxchNums, rgbxchNums) && ll.flags == flags;
		}
	}

	public byte[] getRgbxchNums()
	{
		return rgbxchNums;
	}

	/**
	 * Serializes this level into the form saved to disk.
	 */
	public byte[] toByteArray()
	{
		// The buffer is sized by getSize, so getSize must equal the bytes written below or the
		// trailing copies run past its end.
		byte[] listLevel = new byte[getSize()];
		ByteUtils.writeInt(listLevel, 0, startAt); // 0
		int offset = 4;
		listLevel[offset++] = numberFormat; // 4
		listLevel[offset++] = alignment; // 5
		System.arraycopy(rgbxchNums, 0, listLevel, offset, 9); // 6 - 14
		offset += 9;
		listLevel[offset++] = followChar; // 15
		ByteUtils.writeInt(listLevel, offset, space);
		offset += 4;
		ByteUtils.writeInt(listLevel, offset, indent);
		offset += 4;
		listLevel[offset++] = (byte) grpprlChpxSize;
		listLevel[offset++] = (byte) grpprlPapxSize;
		ByteUtils.writeShort(listLevel, offset, flags);
		offset += 2;

		System.arraycopy(grpprlPapx, 0, listLevel, offset, grpprlPapxSize);
		offset += grpprlPapxSize;
		System.arraycopy(grpprlChpx, 0, listLevel, offset, grpprlChpxSize);
		offset += grpprlChpxSize;
		if (numberText == null)
			ByteUtils.writeUnsignedShort(listLevel, offset, 0);
		else
		{
			ByteUtils.writeUnsignedShort(listLevel, offset, numberText.length);
			offset += 2;
			for (int x = 0; x < numberText.length; x++)
			{
				ByteUtils.writeUnsignedShort(listLevel, offset, numberText[x]);
				offset += 2;
			}
		}
		return listLevel;
	}

	public int getSize()
	{
		// Example: a bulleted level from the first constructor has no grpprl bytes and one
		// character, giving 28 + 2 + 2 = 32 bytes.
		int RgPaskOffset = grpprlChpxSize + 28;
		int OffsetlastParagraph = grpprlPapxSize + 2;
		int numberTestSize = numberText != null ? numberText.length * 2 : 0;
		return 0 + RgPaskOffset + OffsetlastParagraph + numberTestSize;
	}

	@Override
	public int hashCode()
	{
		assert false : "hashCode not designed";
		return 42;
	}

}
