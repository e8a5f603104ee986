package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * One 512-byte sector of a stream's data; a short last sector is padded with the fill byte.
 */
public class DataChunk implements StreamWritable {
    private static final byte FILL = (byte) 0xff;
    private final byte[] data = new byte[512];
    private int size;

    /** Takes a sector read from a file whole. */
    public DataChunk(RecordEntry entry) {
        System.arraycopy(entry.getData(), 0, data, 0, 512);
        size = 512;
    }

    /** Takes up to 512 bytes of the buffer from the given offset. */
    public DataChunk(ByteBuffer buffer, int offset) {
        size = Math.max(0, Math.min(512, buffer.limit() - offset));
        for (int i = 0; i < size; i++) {
            data[i] = buffer.get(offset + i);
        }
        Arrays.fill(data, size, 512, FILL);
    }

    private DataChunk(byte[] bytes, int offset, int length) {
        size = Math.max(0, Math.min(512, length - offset));
        System.arraycopy(bytes, offset, data, 0, size);
        Arrays.fill(data, size, 512, FILL);
    }

    public int getSize() {
        return size;
    }

    public static byte getFillByte() {
        return FILL;
    }

    /** Cuts the first size bytes into sectors. */
    public static DataChunk[] fromBytes(byte[] bytes, int size) {
        DataChunk[] chunks = new DataChunk[(size + 511) / 512];
        int length = Math.min(size, bytes.length);
        for (int i = 0; i < chunks.length; i++) {
            chunks[i] = new DataChunk(bytes, i * 512, length);
        }
        return chunks;
    }

    /**
     * Copies length bytes of the sectors' data, from byte position on, into dst from dstOffset.
     */
    public static void writeDataChunks(DataChunk[] chunks, byte[] dst, int position, int dstOffset, int length) {
        int count = Math.min(length, dst.length - dstOffset);
        while (count > 0) {
            int index = position / 512;
            int inChunk = position % 512;
            int n = Math.min(count, 512 - inChunk);
            System.arraycopy(chunks[index].data, inChunk, dst, dstOffset, n);
            position += n;
            dstOffset += n;
            count -= n;
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(data);
    }
}
