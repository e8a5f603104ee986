package unnamed;

/**
 * A drawing's colour element (srgbClr, schemeClr, ...); getSize gives its resolved RGB value.
 */
public interface ElementContext {

    int getSize();
}
