package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

/**
 * Reads primitive values in a fixed byte order and counts bytes consumed. Any read that returns
 * fewer bytes than asked, including a short read before the real end, throws EOFException.
 */
public class EndianInputStream {

	/**
	 * Scratch space shared by every multi-byte read, so one instance must not be read from several
	 * threads at once.
	 */
	private byte[] buffer = new byte[4];

	private InputStream input;

	private int position = 0;

	private ByteOrder order;

	/**
	 * Creates a new instance composed of an input stream and the byte order.
	 * 
	 * @param input
	 *            The input stream to be managed by this instance.
	 * @param order
	 *            The byte order to be used for encoding/decoding data.
	 * @throws IllegalArgumentException
	 *             Thrown if the specified byte order is none of
	 *             <code>ByteOrder.BIG_ENDIAN</code> or <code>ByteOrder.LITTLE_ENDIAN</code>.
	 */
	public EndianInputStream(InputStream input, ByteOrder order) {
		// Check input
		if (order != ByteOrder.BIG_ENDIAN && order != ByteOrder.LITTLE_ENDIAN) { throw new IllegalArgumentException(); }

		this.input = input;
		this.order = order;
	}

	/**
	 * Read a byte interpreting it as unsigned.
	 * 
	 * @return Returns the byte read as an unsigned value.
	 */
	public int readUnsignedByte() throws IOException {
		// Read input
		if (input.read(buffer, 0, 1) != 1) { throw new EOFException(); }

		// The counter only advances after the byte was actually read.
		position++;
		// Convert the byte
		return (buffer[0] & 0xff);
	}

	/**
	 * Skip a number of bytes and add it to the current position
	 * 
	 * @param length
	 *            The length to skip
	 */
	public void skipBytes(long length) throws IOException {

		// skip may return fewer bytes than requested (a buffered stream stops at its buffer's end),
		// so it is repeated; a negative length or the stream's end throws EOFException.
		if (length < 0) { throw new EOFException(); }
		for (long left = length; left > 0;) {
			long n = input.skip(left);
			if (n <= 0) {
				if (input.read() < 0) { throw new EOFException(); }
				n = 1;
			}
			left -= n;
		}

		position += length;
	}

	/**
	 * Read a number of bytes
	 * 
	 * @param length
	 *            The length to read
	 * @return bts The byte array
	 */
	public byte[] readBytes(int length) throws IOException {
		byte[] bts = new byte[length];

		// Uses a single read call. A length of 0 returns an empty array without error.
		if (input.read(bts) != length) { throw new EOFException(); }

		position += length;
		return bts;
	}

	/**
	 * Read a signed short.
	 * 
	 * @return Returns the read short.
	 */
	public int readShort() throws IOException {
		// Assigning into a short keeps the 16-bit sign. Big-endian bytes FF FE give -2, which is
		// widened to int on return.
		short s = 0;

		// Read input
		if (input.read(buffer, 0, 2) != 2) { throw new EOFException(); }

		// Convert the bits
		if (order == ByteOrder.BIG_ENDIAN) {
			s |= (buffer[1] & 0xff);
			s |= (buffer[0] & 0xff) << 8;
		} else {
			s |= (buffer[0] & 0xff);
			s |= (buffer[1] & 0xff) << 8;
		}

		position += 2;
		return s;
	}

	/**
	 * Set the absolute position of the input stream. The specified position is relative to the beginning of the stream.
	 * However this method does not seek in the underlying input stream.
	 * 
	 * @param position
	 *            The position relativ to the beginning of the stream.
	 */
	public void setPosition(int position) {
		// Only the counter changes. The next read still comes from wherever the underlying stream
		// currently is.
		this.position = position;
	}

	/**
	 * Reade a signed integer.
	 * 
	 * @return Returns the signed integer read.
	 */
	public int readInt() throws IOException {
		int i = 0;

		// Read input
		if (input.read(buffer, 0, 4) != 4) { throw new EOFException(); }

		// Convert the bits
		if (order == ByteOrder.BIG_ENDIAN) {
			// buffer[0] is the most significant byte here, so 12 34 56 78 gives 0x12345678.
			i |= (buffer[3] & 0xff);
			i |= (buffer[2] & 0xff) << 8;
			i |= (buffer[1] & 0xff) << 16;
			i |= (buffer[0] & 0xff) << 24;
		} else {
			i |= (buffer[0] & 0xff);
			i |= (buffer[1] & 0xff) << 8;
			i |= (buffer[2] & 0xff) << 16;
			i |= (buffer[3] & 0xff) << 24;
		}
		position += 4;
		return i;
	}

	/**
	 * Read an unsigned short.
	 * 
	 * @return Return the read unsigned short.
	 */
	public int readUnsignedShort() throws IOException {
		// Same bytes as readShort but kept in an int, so big-endian FF FE gives 65534.
		int s = 0;

		// Read input
		if (input.read(buffer, 0, 2) != 2) { throw new EOFException(); }

		// Convert the bits
		if (order == ByteOrder.BIG_ENDIAN) {
			s |= (buffer[1] & 0xff);
			s |= (buffer[0] & 0xff) << 8;
		} else {
			s |= (buffer[0] & 0xff);
			s |= (buffer[1] & 0xff) << 8;
		}

		position += 2;
		return s;
	}

	/**
	 * Read an unsigned integer.
	 * 
	 * @return Return the read unsigned integer.
	 */
	public long readUnsignedInt() throws IOException {
		long i = 0;

		// Read the input
		if (input.read(buffer, 0, 4) != 4) { throw new EOFException(); }

		// Convert the bits
		if (order == ByteOrder.BIG_ENDIAN) {
			i |= (buffer[3] & 0xff);
			i |= (buffer[2] & 0xff) << 8;
			i |= (buffer[1] & 0xff) << 16;
			// 0xffL makes the top shift happen in long. In int it would sign-extend, so FF FF FF
			// FF gives 4294967295 instead of -1.
			i |= (buffer[0] & 0xffL) << 24;
		} else {
			i |= (buffer[0] & 0xff);
			i |= (buffer[1] & 0xff) << 8;
			i |= (buffer[2] & 0xff) << 16;
			i |= (buffer[3] & 0xffL) << 24;
		}

		position += 4;
		return i;
	}

	public int getPosition() {
		return position;
	}

	/**
	 * Close this stream and release all associated resources.
	 */
	public void close() {
		try {
			// An IOException from close is printed, not rethrown.
			this.input.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
