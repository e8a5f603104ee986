/*
 * Marker interface that adds no members to ShapeNode.
 */
package unnamed;

public interface ShapeHost extends ShapeNode {
}
