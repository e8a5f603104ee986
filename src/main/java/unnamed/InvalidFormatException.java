package unnamed;

/**
 * Thrown when a document package can't be read (corrupt, encrypted or of another format).
 */
public class InvalidFormatException extends RuntimeException {

    public InvalidFormatException(String message) {
        super(message);
    }

    public InvalidFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
