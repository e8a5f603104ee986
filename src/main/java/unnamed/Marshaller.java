package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one object as binary into a stream. Each implementation handles the object type it
 * expects, as LineEndingMarshaller does with WordParagraph.
 */
public interface Marshaller {

   /**
    * Marshalls an object to its binary representation into the given output stream.
    * 
    * @param objectToMarshall
    *            the object which should be translated into binary data
    * @param out
    *            the stream to which the binary content is passed
    * @throws IOException
    *             thrown when there is an error marshalling the properties.
    * 
    */
   public void marshall (Object objectToMarshall, OutputStream out) throws IOException;
}
