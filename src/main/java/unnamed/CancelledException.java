package unnamed;

/**
 * Thrown by a document load that the user cancelled; the loader reports it as code 14.
 */
public class CancelledException extends RuntimeException {

    public CancelledException(String message) {
        super(message);
    }
}
