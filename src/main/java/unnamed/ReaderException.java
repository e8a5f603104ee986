/*
 * Each of the four constructors forwards its message, cause or both unchanged to
 * ReaderBaseException; the no-argument one passes nothing.
 */
package unnamed;

/**
 * Reader Specific Exception
 */
public class ReaderException extends ReaderBaseException {

    public ReaderException() {
    }

    public ReaderException( String message ) {
        super( message );
    }

    public ReaderException( String message, Throwable exception ) {
        super( message, exception );
    }

    public ReaderException( Throwable exception ) {
        super( exception );
    }
}
