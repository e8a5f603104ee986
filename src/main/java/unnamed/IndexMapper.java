package unnamed;

/**
 * Map integer->integer. Take care to use consistent
 * inputs, since not all values may be accepted
 */
public interface IndexMapper {
    /**
     * @return true if this mapper can serve the given input, false otherwise
     */
    boolean accepts(int input);

    /**
     * Only meaningful for inputs where accepts returns true.
     */
    int mapIndex(int input);
}
