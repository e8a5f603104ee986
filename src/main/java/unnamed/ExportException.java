package unnamed;

/**
 * Adds no state. Each constructor passes its arguments unchanged to the matching
 * ReaderBaseException constructor.
 */
public class ExportException extends ReaderBaseException
{
    /**
     * Constructor for ExportException.
     */
    public ExportException()
    {
        super();
    }

    /**
     * Constructor for ExportException.
     * 
     * @param msg
     */
    public ExportException(String msg)
    {
        super(msg);
    }

    /**
     * Constructor for ExportException.
     * 
     * @param msg
     * @param linkedException
     */
    public ExportException(String msg, Throwable linkedException)
    {
        // linkedException is passed along with the message to the superclass.
        super(msg, linkedException);
    }

    /**
     * Constructor for ExportException.
     * 
     * @param e
     */
    public ExportException(Throwable e)
    {
        super(e);
    }
}
