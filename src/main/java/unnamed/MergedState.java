package unnamed;

/**
 * A chart kind whose area hides the cells under it, so the grid treats those cells as covered.
 * No chart kind is known to be one yet.
 */
public interface MergedState extends DocumentState {
}
