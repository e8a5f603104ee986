/*
 * Marker type that adds no members to DocumentState.
 */
package unnamed;

public interface ExtraNode extends DocumentState {

}
