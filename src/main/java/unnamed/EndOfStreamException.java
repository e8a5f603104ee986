package unnamed;

import java.io.IOException;

/**
 * Thrown when a stream ends before all bytes of a value could be read.
 */
public class EndOfStreamException extends IOException {
}
