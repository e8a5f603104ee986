/*
 * An unchecked exception type whose four constructors only pass message and cause to
 * RuntimeException, so methods that throw it need no throws clause.
 */
package unnamed;

public class ShapeDataException extends RuntimeException {

    public ShapeDataException() {
    }

    public ShapeDataException(String message) {
        super(message);
    }

    public ShapeDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public ShapeDataException(Throwable cause) {
        super(cause);
    }

}
