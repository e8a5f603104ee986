package unnamed;

/**
 * Base of the reading and export exceptions: a message, a cause, or both.
 */
public class ReaderBaseException extends Exception {

    public ReaderBaseException() {
    }

    public ReaderBaseException(String message) {
        super(message);
    }

    public ReaderBaseException(String message, Throwable cause) {
        super(message, cause);
    }

    public ReaderBaseException(Throwable cause) {
        super(cause);
    }
}
