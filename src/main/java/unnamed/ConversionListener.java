package unnamed;

/**
 * Told of a .doc conversion's progress by the ConversionContext that holds it; DocumentWriter
 * clears it before writing.
 */
public interface ConversionListener {
}
