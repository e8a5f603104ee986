/*
 * ByteArrayOutputStream that keeps its own running total of bytes written; reset sets the total
 * back to 0.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class CountingByteStream extends ByteArrayOutputStream {
    
    /**
     * This field hides the inherited count, so only the two write overrides change it; whole-array
     * writes reach the three-argument one through OutputStream.write(byte[]).
     */
    int count;
    
    public int getCount() {
        return count;
    }

    @Override
    public void reset() {
        super.reset();
        count = 0;
    }

    @Override
    public void write(int oneByte) {
        super.write(oneByte);
        count++;
    }

    @Override
    public void write(byte[] buffer, int offset, int len) {
        super.write(buffer, offset, len);
        count += len;
    }
}
