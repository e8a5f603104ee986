package unnamed;

/**
 * Unchecked exception with only the default constructor, so it carries no message.
 */
public class EditorException extends RuntimeException
{
    /** Default serial version id */
    private static final long serialVersionUID = 1L;
}
