package unnamed;

/**
 * Takes a number format chosen in the number format dialog.
 */
public interface TextChangeListener {
    void applyNumberFormat(String format);
}
