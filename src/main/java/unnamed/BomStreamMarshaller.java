/*
 * Writes a DocumentBlock to a stream as the UTF-8 byte order mark, then each non-null object's own
 * marshalling, and closes the stream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class BomStreamMarshaller extends NamespaceDeclarationWriter {
	public BomStreamMarshaller() {
	}

	public void writeAll(DocumentBlock document, OutputStream outstream) throws IOException {
		outstream.write(0xef);
		outstream.write(0xbb);
		outstream.write(0xbf);
		LineEndingMarshaller ln = new LineEndingMarshaller();
		for (int i = 0; i < document.getCount(); i++) {
			if (document.getObject(i) != null) {
				document.getObject(i).marshall(ln, outstream);
			}
		}
		outstream.close();
	}

	@Override
	public void marshall(Object item, OutputStream stream) throws IOException {
		// Any item that is not a DocumentBlock fails with ClassCastException.
		writeAll((DocumentBlock) item, stream);
	}
}
