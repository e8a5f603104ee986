package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base class for loaders that read a file format from a stream.
 */
abstract public class StreamLoader {
	/**
	 * Parent stream, if any.
	 */
	protected EndianInputStream parent = null;
	/**
	 * Offset of the data from the start of the original stream.
	 */
	protected long offset = 0L;
	
	/**
	 * Set offset on the original stream start
	 * @param offset offset of the data
	 */
	final public void setOffset(long offset) {
		// The value is only stored here. Each read implementation decides how offset is used.
		this.offset  = offset;
	}
	
	/**
	 * Set chained parent
	 * @param stream parent stream
	 */
	final public void setParent(EndianInputStream stream) {
		// The stream is only stored here. Because both setters are final, subclasses cannot
		// intercept them.
		parent = stream;		
	}
	
	/**
	 * Reads the data from the stream into the target.
	 * 
	 * @param stream Reading stream, source of data
	 * @param data Target of the read data
	 * @throws IOException Reading fails
	 * @throws FormatException File format not recognized
	 */
	public abstract void read(InputStream stream, ImageSink data) throws IOException, FormatException;
}
