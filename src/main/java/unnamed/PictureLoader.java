/*
 * Turns a metafile stream into an android Picture: ImageFormatDetector chooses a reader, which
 * plays the stream onto a WmfCanvasRenderer that holds the result.
 */
package unnamed;

import android.graphics.Picture;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a Windows metafile into an android Picture.
 */
public class PictureLoader
{
    public static Picture load(InputStream in) throws IOException, FormatException
    {
        WmfCanvasRenderer renderer = new WmfCanvasRenderer();
        ImageFormatDetector.detectFormat(in).read(in, renderer);
        return renderer.getPicture();
    }

    public static Picture loadFromStream(StreamSource source) throws IOException
    {
        InputStream in = source.openStream();
        try
        {
            return load(in);
        }
        catch (FormatException e)
        {
            // Only the message survives, so callers see a single exception type.
            throw new IOException(e.getMessage());
        }
        finally
        {
            // Closes the stream on success and on failure alike.
            in.close();
        }
    }
}
