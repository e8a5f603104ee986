package unnamed;

/**
 * Marker of objects that carry a style.
 */
public interface StyleProvider {
}
