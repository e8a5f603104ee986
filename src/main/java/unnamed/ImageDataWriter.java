package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Puts a document's picture data back into the .doc being written: the Data stream the document
 * was read with (kept in temporary storage while it is open), where its runs' picture offsets
 * point.
 */
public class ImageDataWriter {

    private final ConversionContext context;

    /** The document's pictures are in its Data stream, so only the context is kept. */
    public ImageDataWriter(DocumentBlock document, ConversionContext context) {
        this.context = context;
    }

    /** A missing or absent file leaves the context's Data stream as it is. */
    public void write(File data) throws IOException {
        if (data == null || !data.isFile()) {
            return;
        }
        byte[] bytes = new byte[(int) data.length()];
        FileInputStream in = new FileInputStream(data);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n <= 0) {
                    throw new IOException("Data ends early");
                }
                read += n;
            }
        } finally {
            in.close();
        }
        context.setDataStream(bytes);
    }
}
