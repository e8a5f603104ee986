package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * One 512-byte structure of a compound file (header, allocation or directory sector).
 */
public abstract class OleStructure implements StreamWritable {

    protected void writeBytes(OutputStream os, byte[] data) throws IOException {
        os.write(data);
    }

    public abstract void writeTo(OutputStream os) throws IOException;
}
