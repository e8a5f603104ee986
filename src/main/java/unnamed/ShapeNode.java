package unnamed;

/**
 * A node of a compound file's directory tree, which can be a child of another and have siblings.
 */
public interface ShapeNode {
}
