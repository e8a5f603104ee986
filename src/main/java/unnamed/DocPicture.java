package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.poi.hwpf.usermodel.Picture;

/**
 * A picture of a binary document: a blip from the drawing records, or a picture stored in the
 * data stream at a given offset.
 */
public class DocPicture extends Picture {

    public DocPicture(byte[] blipData) {
        super(blipData);
    }

    public DocPicture(int offset, DocumentStorage dataStream, boolean fillBytes) {
        super(offset, bytesOf(dataStream), fillBytes);
    }

    private static byte[] bytesOf(DocumentStorage stream) {
        InputStream in = stream.openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer, 0, buffer.length)) > 0;) {
                out.write(buffer, 0, n);
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e.toString());
        }
        return out.toByteArray();
    }
}
