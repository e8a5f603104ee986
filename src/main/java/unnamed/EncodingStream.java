package unnamed;

import java.io.OutputStream;

/**
 * What a ChunkEncoder gets to write one stream: the limited output, the stream's path and name,
 * and its size.
 */
public class EncodingStream {
    private final OutputStream stream;
    private final FilePath path;
    private final String name;
    private final int limit;

    public EncodingStream(OutputStream stream, FilePath path, String name, int limit) {
        this.stream = stream;
        this.path = path;
        this.name = name;
        this.limit = limit;
    }

    public OutputStream getStream() {
        return stream;
    }

}
