package unnamed;

/**
 * Thrown when a document package can't be stored, as when the storage is full or missing.
 */
public class LoadFailureException extends RuntimeException {

    public LoadFailureException(String message) {
        super(message);
    }

    public LoadFailureException(String message, Throwable cause) {
        super(message, cause);
    }
}
