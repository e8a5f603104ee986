/*
 * Base for marshallers writing WordprocessingML XML. It provides the shared namespace declarations
 * and a null-or-empty string test; its marshall writes nothing.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public abstract class NamespaceDeclarationWriter implements Marshaller{
	
	/**
	 * Writes the xmlns attributes and then the '>' that ends a start tag. The caller must already
	 * have written the element name and a space, and cannot add attributes afterwards.
	 */
	protected void writeNamespaces(OutputStream os) throws IOException{
		os.write("xmlns:ve=\"http://schemas.openxmlformats.org/markup-compatibility/2006\" ".getBytes());
		os.write("xmlns:o=\"urn:schemas-microsoft-com:office:office\" ".getBytes());
		os.write("xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\" ".getBytes());
		os.write("xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\" ".getBytes());
		os.write("xmlns:v=\"urn:schemas-microsoft-com:vml\" ".getBytes());
		os.write("xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\" ".getBytes());
		os.write("xmlns:w10=\"urn:schemas-microsoft-com:office:word\" ".getBytes());
		os.write("xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\" ".getBytes());
		os.write("xmlns:wne=\"http://schemas.microsoft.com/office/word/2006/wordml\"".getBytes());
		os.write(">".getBytes());
	}
	/**
	 * True only for null or ""; a string of spaces counts as non-empty.
	 */
	protected boolean isNullOrEmpty(String v){
		return null==v||"".equals(v);
	}
	
	@Override
	public void marshall(Object obj, OutputStream outstream) throws IOException {
	}
}
