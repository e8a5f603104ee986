package unnamed;

/**
 * Stops a copy or move part way, as when the user cancels a paste.
 */
public class BadFormatException extends java.io.IOException
{
    public BadFormatException(String message)
    {
        super(message);
    }
}
