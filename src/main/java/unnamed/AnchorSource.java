package unnamed;

/**
 * Source that a row/column anchor refers to.
 */
public interface AnchorSource {
}
