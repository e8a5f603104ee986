/*
 * Abstract Converter base; subclasses implement convert, which may throw IOException.
 */
package unnamed;

import java.io.IOException;

/**
 * Base converter class.
 */
public abstract class BaseConverter
        implements Converter
{

    @Override
    public abstract void convert( Object source) throws IOException;
}
