package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * One sector of a compound file as read: a view of the file's buffer at the sector's offset.
 * Reading one moves the buffer past it.
 */
public class RecordEntry implements BinaryBlock {
    private final ByteBuffer buffer;
    private final int offset;
    private final int length;
    private final boolean last;

    public RecordEntry(ByteBuffer buffer, int blockSize) {
        this.buffer = buffer;
        offset = buffer.position();
        length = Math.min(blockSize, buffer.remaining());
        ((Buffer) buffer).position(offset + length);
        last = !buffer.hasRemaining();
    }

    /** False for the empty read at the end of the file. */
    public boolean isValid() {
        return length > 0;
    }

    public boolean isLast() {
        return last;
    }

    /** The sector's bytes; a short last sector is padded with zeros. */
    byte[] getData() {
        byte[] data = new byte[Math.max(length, 512)];
        writeBytes(data);
        return data;
    }

    @Override
    public int getLength() {
        return length;
    }

    @Override
    public int getOffset() {
        return offset;
    }

    @Override
    public ByteBuffer toBuffer() {
        return buffer;
    }

    @Override
    public void writeBytes(byte[] b) {
        int n = Math.min(b.length, length);
        for (int i = 0; i < n; i++) {
            b[i] = buffer.get(offset + i);
        }
    }
}
