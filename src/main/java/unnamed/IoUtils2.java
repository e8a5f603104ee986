package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class IoUtils2
{
    private IoUtils2() {
    }
    
    /**
     * Reads until end of stream in chunks of up to 4096 bytes. The stream is not closed here. An
     * empty stream yields an empty array.
     */
    public static byte[] readAllBytes(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // i starts at 0, so the first pass writes nothing and just reads. Reads of zero bytes are
        // skipped, and -1 ends the loop.
        for (int i = 0; i != -1; i = inputStream.read(buffer)) {
            if (i > 0) {
                byteArrayOutputStream.write(buffer, 0, i);
            }
        }
        return byteArrayOutputStream.toByteArray();
    }
}
