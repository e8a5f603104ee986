package unnamed;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;

public class ImageFormatDetector {

	/**
	 * Detect image format from an input stream.
	 * @param input - a valid input stream.
	 * @return a stream reader (WmfRecordReader or ImageStreamReader).
	 * @throws IOException
	 */
	public static StreamLoader detectFormat(InputStream input) throws IOException, FormatException {
		try {
			// Auto detect file format
			InputStream instream  = new BufferedInputStream(input);
			EndianInputStream leis = new EndianInputStream(instream, ByteOrder.LITTLE_ENDIAN);
			// The leading four bytes are read as a signed little-endian value, which selects
			// the reader type; the placeable WMF key thus stays sign-extended, as its reader expects.
			long key = leis.readInt();
			StreamLoader stream = null;

			// Detect the type of the stream by its leading key.
			if (key == 0x9AC6CDD7 || key == 0x00090001L) {
				stream = new WmfRecordReader();
			} else if (key == 0x00000001L) {
				stream = new ImageStreamReader();
			} else {
				throw new FormatException("invalid file format.");
			}

			// Initialize the reader with the input stream
			stream.setParent(leis);
			// The key is passed on because its four bytes have already been consumed from leis.
			stream.setOffset(key);
			return stream;
		} catch (EOFException exc) {
			throw new FormatException("input file size is zero.");
		}
	}

}
