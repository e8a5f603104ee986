/*
 * Single check; GuardedParser throws OutOfMemoryError when isExhausted returns true.
 */
package unnamed;

public interface LoadOptions {

// -------------------------- OTHER METHODS --------------------------

    boolean isExhausted();

}
