package unnamed;

/**
 * A chart kind whose categories are values too (scatter and bubble charts): no category axis.
 */
public interface BaseNode extends DocumentState {
}
