package unnamed;

import java.io.IOException;

/**
 * Conversion operator.
 */
public interface Converter {

    /**
     * Performs the conversion with the given object.
     */
    void convert(Object output) throws IOException;
}
