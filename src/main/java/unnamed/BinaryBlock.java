/*
 * Describes a block of bytes with a length, an offset, a ByteBuffer form and a way to write bytes.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BinaryBlock {
   int getLength();

   int getOffset();

   ByteBuffer toBuffer();

   void writeBytes(byte[] b) throws IOException;
}
