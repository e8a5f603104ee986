package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Output stream which limits how much is written
 */
public class LimitedOutputStream extends OutputStream {
    private OutputStream out;
    private int limit;
    private int written;

    /** Creates a limited output stream which will write into out */
    LimitedOutputStream(OutputStream out, int limit) {
        this.out = out;
        this.limit = limit;
        written = 0;
    }

    private void reserveBytes(int count) throws IOException {
        // Space is reserved before writing, so a refused write sends nothing and leaves the count
        // unchanged.
        if (written + count > limit) {
            throw new IOException("tried to write too much data");
        } else {
            written += count;
        }
    }
    
    /** Pads the written bytes up to size bytes using the fill byte */
    void padWithByte(int size, byte fill) throws IOException {
        if (size > written) {
            byte[] bytes = new byte[size - written];
            Arrays.fill(bytes, fill);
            out.write(bytes);
        }
    }

    /**
     * The underlying stream stays open so the caller can keep writing to it after this section.
     */
    @Override
	public void close() {
        // leaves the underlying output stream open
	}

    @Override
	public void flush() throws IOException {
        out.flush();
	}

    @Override
	public void write(int b) throws IOException {
        reserveBytes(1);
        out.write(b);
	}

    @Override
	public void write(byte[] b) throws IOException {
        // Routed through the three-argument write so the limit is applied in one place.
        write(b, 0, b.length);
	}

    @Override
	public void write(byte[] b, int off, int len) throws IOException {
        // The whole length is reserved first, so a write that would cross the limit sends nothing
        // at all rather than part of the data.
        reserveBytes(len);
        out.write(b, off, len);
    }
}
