package unnamed;

import java.util.HashMap;

/**
 * The streams of a binary document being written ("WordDocument", "1Table", "Data"), each made
 * on first use and kept by name until they are stored in the OLE file.
 */
public class DocumentDirectory
{
    private final HashMap streams = new HashMap();

    public CountingByteStream getStream(String name)
    {
        CountingByteStream stream = (CountingByteStream) streams.get(name);
        if (stream == null)
        {
            stream = new CountingByteStream();
            streams.put(name, stream);
        }
        return stream;
    }
}
