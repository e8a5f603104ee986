/*
 * Wraps another OutputStream and forwards every write, flush and close to it, while keeping an int
 * total of the bytes written, which getCount returns.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class CountingOutputStream extends OutputStream {
    private final OutputStream out;
    private int count;

    public CountingOutputStream(final OutputStream out) {
        this.out = out;
    }

    public int getCount() {
        return count;
    }

    @Override
    public void write(int oneByte) throws IOException {
        out.write(oneByte);
        // The count rises only after the delegate returns, so a write that throws adds nothing.
        count++;
    }

    @Override
    public void write(final byte[] b, final int off, final int len) throws IOException {
        out.write(b, off, len);
        // Adds len rather than b.length, so only the bytes actually handed over are counted; the
        // int total wraps past Integer.MAX_VALUE.
        count += len;
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }
}
