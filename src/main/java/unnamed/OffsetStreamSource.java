/*
 * Opens a view of the owner's shared stream that starts at a fixed byte offset. It records itself
 * as the owner's current slice, rewinds with reset, skips forward and wraps itself in a
 * StreamWrapper.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

class OffsetStreamSource implements StreamSource {
    final MarkableInputStream owner;

    private final int offset;

    final int length;

    public OffsetStreamSource(MarkableInputStream powner, int poffset, int plength) {
        this.owner = powner;
        this.offset = poffset;
        this.length = plength;
    }

    @Override
    public InputStream openStream() throws IOException {
        owner.currentSlice = this;
        owner.stream.reset();
        long remaining = offset;
        // skip may return 0 before the end, so one byte is read instead, and a read of -1 ends the
        // loop early at end of stream.
        while (remaining > 0) {
            long skipped = owner.stream.skip(remaining);
            if (skipped <= 0) {
                if (owner.stream.read() < 0) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        return new StreamWrapper(this) ;
    }

}
