package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Something whose bytes can be read again: each call opens a new stream that the caller closes.
 */
public interface StreamSource {

    InputStream openStream() throws IOException;
}
