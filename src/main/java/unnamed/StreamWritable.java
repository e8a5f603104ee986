/*
 * Declares one operation: writing content to an OutputStream, which may throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract interface StreamWritable
{
  public abstract void writeTo(OutputStream out)
    throws IOException;
}
