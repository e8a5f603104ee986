package unnamed;

import org.apache.poi.hssf.record.RecordInputStream;

/**
 * A short/int pair read from a record stream.
 */
public final class ShortIntEntry {
	public final short type;

	public final int value;

	/**
	 * Read me from field stream.
	 * @param in the field stream
	 */
	private ShortIntEntry(RecordInputStream in) {
		type = in.readShort();
		value = in.readInt();
	}

	/**
	 * Reads all remaining entries into an array
	 * @param in the field stream
	 */
	public static ShortIntEntry[] readAll(RecordInputStream in) {
		// Each entry takes 6 bytes, and 2 trailing bytes are excluded. With 14 bytes remaining, 2
		// entries are read and 2 bytes stay unread.
		int length = (in.remaining() - 2) / 6;
		ShortIntEntry[] ret = new ShortIntEntry[length];
		for (int i = 0; i < length; i++) {
			ret[i] = new ShortIntEntry(in);
		}
		return ret;
	}
}
