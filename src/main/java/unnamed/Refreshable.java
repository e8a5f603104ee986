/*
 * Declares a single refresh operation that may fail with BadFormatException.
 */
package unnamed;

public interface Refreshable {

    void refresh() throws BadFormatException;

}
