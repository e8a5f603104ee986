package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads one slice of a MarkableInputStream: at most the slice's length, and only while the slice
 * is still the owner's current one (opening another slice repositions the shared stream).
 */
class StreamWrapper extends InputStream {
    private final OffsetStreamSource slice;

    private int remaining;

    StreamWrapper(OffsetStreamSource pslice) {
        slice = pslice;
        remaining = pslice.length;
    }

    private void checkCurrent() throws IOException {
        if (slice.owner.currentSlice != slice) {
            throw new IOException("slice no longer current");
        }
    }

    @Override
    public int read() throws IOException {
        checkCurrent();
        if (remaining <= 0) {
            return -1;
        }
        int b = slice.owner.stream.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        checkCurrent();
        if (remaining <= 0) {
            return -1;
        }
        int n = slice.owner.stream.read(b, off, Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public int available() throws IOException {
        checkCurrent();
        return Math.min(remaining, slice.owner.stream.available());
    }
}
