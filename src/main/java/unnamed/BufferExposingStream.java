/*
 * Byte output stream that hands out its live internal buffer; only the first size() bytes hold
 * written data.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public class BufferExposingStream extends ByteArrayOutputStream {
  
  public BufferExposingStream () {
    super ();
  }
  
  public BufferExposingStream (int size) {
    super (size);
  }
  
  public byte[] getBuffer () {
    return buf;
  }
  
}
