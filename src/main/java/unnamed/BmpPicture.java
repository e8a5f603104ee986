/*
 * Serves a bitmap picture of kind 7 by turning its source stream into a stream that begins with a
 * freshly built 14-byte header, followed by what remains of the source.
 */
package unnamed;

import com.qo.logger.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

public class BmpPicture extends BitmapImageBase
{

    public BmpPicture()
    {
    }

    @Override
    public int getKind()
    {
        return 7;
    }

    @Override
    public InputStream getDataStream()
    {
        // The pushback buffer is exactly the 14 header bytes. The first 17 source bytes are
        // skipped and replaced by the header. Its size field is whatever stream.available()
        // reports after the skip. An IOException is logged and yields null instead of a stream.
        PushbackInputStream stream = new PushbackInputStream(getSourceStream(), 14);
        try
        {
            stream.skip(17L);
            byte header[] = new byte[14];
            ByteUtils.writeInt(header, 0, 19778);
            ByteUtils.writeInt(header, 2, stream.available());
            ByteUtils.writeInt(header, 6, 0);
            ByteUtils.writeInt(header, 10, 2);
            stream.unread(header);
        }
        catch(IOException e)
        {
            Log.error("getDataStream: input corrupted");
            return null;
        }
        return stream;
    }

}
