package unnamed;

/**
 * Thrown when picture data (a metafile) breaks its format.
 */
public class FormatException extends Exception {

    public FormatException(String message) {
        super(message);
    }
}
