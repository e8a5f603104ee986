package unnamed;

/**
 * Unchecked exception. Its four constructors pass message and cause straight to the base class.
 */
public class ProcessingException extends CausedRuntimeException {

    /**
     * Constructs an exception with no message or cause.
     */
    public ProcessingException() {
    }

    /**
     * Constructs an exception with the given message.
     *
     * @param message the message.
     */
    public ProcessingException(String message) {
        super(message);
    }

    /**
     * Constructs an exception with the given message and cause.
     *
     * @param message the message.
     * @param cause the cause of this exception.
     */
    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs an exception with the given cause.
     *
     * @param cause the cause of this exception.
     */
    public ProcessingException(Throwable cause) {
        // Takes only a cause. Any message comes from the base class.
        super(cause);
    }
}
