/*
 * A RuntimeException that keeps its cause in its own field, because the constructors pass only the
 * message to the superclass. When a cause is set, it prints the cause's stack trace after its own,
 * under a "Caused by:" line. The PrintStream and PrintWriter variants behave the same way, and the
 * no-argument variant writes to System.err.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CausedRuntimeException extends RuntimeException {

    /**
     * Only the constructors that take a Throwable set this. It stays null otherwise, and then only
     * the exception's own trace is printed.
     */
    private Throwable reason;

    public CausedRuntimeException() {
    }

    public CausedRuntimeException(String message) {
        super(message);
    }

    public CausedRuntimeException(String message, Throwable reason) {
        super(message);
        this.reason = reason;
    }

    public CausedRuntimeException(Throwable reason) {
        this.reason = reason;
    }

    public Throwable getReason() {
        return reason;
    }

    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    @Override
    public void printStackTrace(PrintStream s) {
        Throwable cause = getReason();
        super.printStackTrace(s);
        if (cause != null) {
            s.println("Caused by:");
            cause.printStackTrace(s);
        }
    }

    @Override
    public void printStackTrace(PrintWriter s) {
        Throwable cause = getReason();
        super.printStackTrace(s);
        if (cause != null) {
            s.println("Caused by:");
            cause.printStackTrace(s);
        }
    }
}
