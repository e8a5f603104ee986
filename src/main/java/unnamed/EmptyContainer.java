/*
 * Subclasses MemoryBoundCache without adding or overriding anything.
 */
package unnamed;

public class EmptyContainer extends MemoryBoundCache {
}
