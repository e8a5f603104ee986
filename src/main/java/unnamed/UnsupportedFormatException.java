package unnamed;

import java.io.IOException;

/**
 * The file is not in a format the viewer reads.
 */
public class UnsupportedFormatException extends IOException
{
    public UnsupportedFormatException(String message)
    {
        super(message);
    }
}
