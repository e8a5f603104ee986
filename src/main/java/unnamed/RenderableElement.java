package unnamed;

/**
 * Combines Toggleable and DocumentItem into a single type.
 */
public interface RenderableElement
    extends Toggleable, DocumentItem {
  // no methods
}
