package unnamed;

import java.util.List;

public class ChunkWriter {

	/**
	 * This method adds byte array representing one field to a list. Which size
	 * array will be created and which field data stored depends on field data
	 * type.
	 * 
	 * @param field
	 *            field to process.
	 * @param value
	 *            numeric field value.
	 * @param bytes
	 *            field data will be processed as byte array/
	 * @param list
	 *            list of field value chunks.
	 * @return chunk length.
	 */
	public static int appendField(short field, int value, byte[] bytes,
			List list) {
		// The top three bits of field pick the value encoding, 0 to 7, so result is never null.
		// Every chunk begins with field as two bytes.
		byte[] result = null;
		switch ((field & 57344) >> 13) {
		case 0:
		case 1:
			// Types 0 and 1 keep one byte of value; types 2, 4 and 5 keep a short, and type 3
			// keeps an int.
			result = new byte[3];
			result[2] = (byte) value;
			break;
		case 2:
			result = new byte[4];
			ByteUtils.writeShort(result, 2, (short) value);
			break;
		case 3:
			result = new byte[6];
			ByteUtils.writeInt(result, 2, value);
			break;
		case 4:
			result = new byte[4];
			ByteUtils.writeShort(result, 2, (short) value);
			break;
		case 5:
			result = new byte[4];
			ByteUtils.writeShort(result, 2, (short) value);
			break;
		case 6:
			// Type 6 reads only bytes, never value. Its length is stored in one byte, so a longer
			// array keeps only the low 8 bits of its length.
			result = new byte[3 + bytes.length];
			result[2] = (byte) bytes.length;
			System.arraycopy(bytes, 0, result, 3, bytes.length);
			break;
		case 7:
			result = new byte[5];
			// Type 7 keeps three of the four bytes that writeInt produces.
			byte[] temp = new byte[4];
			ByteUtils.writeInt(temp, 0, value);
			System.arraycopy(temp, 0, result, 2, 3);
			break;
		}
		ByteUtils.writeShort(result, 0, field);
		list.add(result);
		return result.length;
	}

	/**
	 * This method adds chunk of bytes representing field value to list. Array
	 * size will be chunk length plus 4; the data length plus one is written at
	 * offset 2.
	 * 
	 * @param field
	 *            field to process.
	 * @param data
	 *            chunk of field data.
	 * @param list
	 *            list of field value chunks.
	 * @return chunk length.
	 */
	public static int appendRaw(short field, byte[] data, List list) {
		// The word at offset 2 holds data.length + 1, not the chunk size. For example, 10 data
		// bytes give a 14-byte chunk with 11 at offset 2.
		byte[] result = new byte[4 + data.length];
		System.arraycopy(data, 0, result, 4, data.length);
		ByteUtils.writeShort(result, field);
		ByteUtils.writeShort(result, 2, (short) (data.length + 1));
		list.add(result);
		return result.length;
	}

	public static boolean isNonZero(int value) {
		return value != 0;
	}

	/**
	 * Joins arrays from list into one byte array.
	 * 
	 * @param list
	 *            list of byte arrays.
	 * @param length
	 *            array size.
	 * @return byte array joined from list elements.
	 */
	public static byte[] joinBuffers(List list, int length) {
		// Empties the list while copying the chunks in order. length must be at least the sum of
		// their sizes, which is the sum of the append return values; any extra stays zero.
		byte[] result = new byte[length];
		for (int i = list.size() - 1, pos = 0; i >= 0; i--) {
			byte[] buf = (byte[]) list.remove(0);
			System.arraycopy(buf, 0, result, pos, buf.length);
			pos += buf.length;
		}
		return result;
	}
}
