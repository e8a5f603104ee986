package unnamed;

/**
 * Thrown when a document's content can't be parsed; the loader reports it like an invalid format
 * (code 53).
 */
public class ParseFailureException extends RuntimeException {

    public ParseFailureException(String message) {
        super(message);
    }

    public ParseFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
