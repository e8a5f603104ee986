package unnamed;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads one stream of a compound document, in order or at given offsets; openStream gives a
 * further reader of the whole stream.
 */
public class DocumentStorage extends InputStream implements ContentPart {

    private final ByteBuffer data;

    public DocumentStorage(ByteBuffer data) {
        this.data = data.slice();
    }

    public DocumentStorage(byte[] data) {
        this(ByteBuffer.wrap(data));
    }

    public InputStream openStream() {
        ByteBuffer whole = data.duplicate();
        whole.position(0);
        return new DocumentStorage(whole);
    }

    /** Bytes left from the current position. */
    public int available() {
        return data.remaining();
    }

    public void seek(int position) {
        data.position(position);
    }

    public int read() {
        return data.hasRemaining() ? data.get() & 0xFF : -1;
    }

    public int read(byte[] buffer, int offset, int length) {
        if (length == 0) {
            return 0;
        }
        if (!data.hasRemaining()) {
            return -1;
        }
        length = Math.min(length, data.remaining());
        data.get(buffer, offset, length);
        return length;
    }

    /**
     * Copies up to length bytes from position on into buffer, leaving the current position as it
     * was. Returns how many there were, -1 past the end.
     */
    public int readAt(int position, byte[] buffer, int offset, int length) {
        if (position >= data.limit()) {
            return -1;
        }
        length = Math.min(length, data.limit() - position);
        for (int i = 0; i < length; i++) {
            buffer[offset + i] = data.get(position + i);
        }
        return length;
    }
}
