package unnamed;

import java.io.IOException;

/**
 * The file is not in a format the viewer reads.
 */
public class ParseException2 extends IOException
{
    public ParseException2(String message)
    {
        super(message);
    }
}
