package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BlockWriter {
	private int blockSize;

	private DataChunk[] blocks;
	private FilePath encryption;
	private String key;
	private ChunkEncoder encoder;

	/**
	 * Takes the data as an array whose elements are either blocks or entries
	 * that get wrapped into blocks.
	 */
	BlockWriter(Object[] blocks2) {
		// Elements that are not DataChunk must be RecordEntry, or the cast throws.
		this.blocks = new DataChunk[blocks2.length];
		for (int i = 0; i < blocks2.length; i++) {
			if (blocks2[i] instanceof DataChunk)
				this.blocks[i] = (DataChunk) blocks2[i];
			else
				this.blocks[i] = new DataChunk((RecordEntry) blocks2[i]);

		}
		this.encryption = null;
		this.key = null;
		this.blockSize = -1;
		encoder = null;
	}

	/**
	 * Writes out encoded data.
	 *
	 * @param output
	 *            OutputStream to write to
	 */
	void writeTo(OutputStream output) throws IOException {

		if (this.hasContent()) {
			if (encoder != null) {

				LimitedOutputStream out = new LimitedOutputStream(output, blockSize);
				encoder.encode(new EncodingStream(out, encryption, key, blockSize));
				// Pads the output to getBlockCount() * 512 bytes with the chunk fill byte.
				out.padWithByte(getBlockCount() * 512, DataChunk.getFillByte());
			} else {
				for (int i = 0; i < blocks.length; i++) {
					blocks[i].writeTo(output);
				}
			}
		}

	}

	/**
	 * @return true if there is content to be saved in this BlockWriter.
	 */
	boolean hasContent() {
		// An encoder counts as content even when there are no blocks.
		return blocks.length > 0 || encoder != null;
	}

	/**
	 * When an encoder is set, converts the encoded data to an array of
	 * DataChunks.
	 *
	 * @return array of blocks from block store
	 */
	DataChunk[] getBlocks() {
		// Each call re-encodes and replaces the blocks array.
		if (hasContent() && encoder != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream(blockSize);
			LimitedOutputStream lout = new LimitedOutputStream(out, blockSize);
			encoder.encode(new EncodingStream(lout, encryption, key, blockSize));

			byte[] toWrite = out.toByteArray();
			// split the encoded data into blocks
			this.blocks = DataChunk.fromBytes(toWrite, blockSize);
		}
		return blocks;
	}

	int getBlockCount() {
		if (hasContent()) {
			if (encoder != null) {
				int cb = 512;
				// Rounds blockSize up to whole 512-byte blocks, e.g. 1000 bytes gives 2.
				return (blockSize + cb - 1) / cb;
			}
			return blocks.length;
		}
		return 0;
	}
}
