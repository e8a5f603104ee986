package unnamed;

/**
 * Holds two int values.
 */
public class IntPair {
    /**
     * Contains the first value.
     */
    public int first;

    /**
     * Contains the second value.
     */
    public int second;

    /**
     * Standard constructor that initializes the data fields
     *
     * @param first  contains the first value
     * @param second contains the second value
     */
    public IntPair(int first, int second) {
        // Fields are public and unvalidated, so either value may change after construction.
        this.first = first;
        this.second = second;
    }
}
