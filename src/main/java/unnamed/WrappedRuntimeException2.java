package unnamed;

public class WrappedRuntimeException2 extends RuntimeException {

    public WrappedRuntimeException2(String message) {
        super(message);
    }

    /**
     * Keeps the cause so its stack trace is reported with this exception.
     */
    public WrappedRuntimeException2(String message, Throwable cause) {
        super(message, cause);
    }
}
