package unnamed;

/**
 * What converting one binary document shares between its converters.
 */
public interface DocumentContext {

    StyleSheet getStyleSheet();
}
