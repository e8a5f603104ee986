/*
 * Writes an XmlElement's outer XML to a stream as bytes in the platform default charset; marshall
 * casts its argument, so a non-XmlElement throws ClassCastException.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public class TextMarshaller extends NamespaceDeclarationWriter
{
    public final void writeText(XmlElement xmlElement, OutputStream stream) throws IOException
    {
        String xml = xmlElement.getOuterXml();

        stream.write(xml.getBytes());
    }

    @Override
    public void marshall(Object object, OutputStream stream) throws IOException
    {
        XmlElement xmlElement = (XmlElement) object;
        writeText(xmlElement, stream);
    }
}
