/*
 * Writes a w:sdt element to a byte stream: an optional properties section, then each content
 * element inside w:sdtContent. The content is handed to a helper chosen by the element's type.
 * Three helpers are created lazily on first use and reused across calls. A RunMarshaller is made
 * for each sdt from its parent. Nested MergedCell content recurses through this same marshaller.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

public class SdtMarshaller extends NamespaceDeclarationWriter
{
    private PropertyBag document;
    private TableXmlWriter textMarshaller;
    private TextRunMarshaller tableMarshaller;
    private TableCellMarshaller imageMarshaller;
    private TextMarshaller propertiesMarshaller = new TextMarshaller();

    public SdtMarshaller(PropertyBag documentModel)
    {
        document = documentModel;
    }

    public void writeSdt(MergedCell sdt, OutputStream outputStream) throws IOException
    {
        // Lazy creation lets each helper be built once from the stored document and shared by
        // later writeSdt calls, including recursive ones.
        if (tableMarshaller == null)
            tableMarshaller = new TextRunMarshaller(document);
        if (textMarshaller == null)
            textMarshaller = new TableXmlWriter(document);
        if (imageMarshaller == null)
            imageMarshaller = new TableCellMarshaller(document);
        RunMarshaller runMarshaller = new RunMarshaller(sdt.getParent());
// <w:sdt>
        outputStream.write("<w:sdt>".getBytes());

// <w:sdtPr>
        if (sdt.getProperties() != null)
        {
            propertiesMarshaller.writeText(sdt.getProperties(), outputStream);
        }
        // </w:sdtPr>
        // <w:sdtContent>
        outputStream.write("<w:sdtContent>".getBytes());
        // Null elements, and elements matching none of the checked types, are skipped without
        // output. An element matching several types is sent to the first matching branch.
        for (Iterator iterator = sdt.contentIterator(); iterator.hasNext();)
        {
            Marshaller parageElement = (Marshaller) iterator.next();
            if (parageElement != null)
            {
                if (parageElement instanceof TableElement)
                {
                    parageElement.marshall(textMarshaller, outputStream);
                }
                else if (parageElement instanceof ParagraphContainer)
                {
                    parageElement.marshall(imageMarshaller, outputStream);
                }
                else if (parageElement instanceof WordParagraph)
                {
                    parageElement.marshall(tableMarshaller, outputStream);
                }
                else if (parageElement instanceof MergedCell)
                {
                    // A nested MergedCell re-enters writeSdt through marshall, producing nested
                    // w:sdt elements.
                    parageElement.marshall(this, outputStream);
                }
                else if (parageElement instanceof WordTextRun)
                {
                    parageElement.marshall(runMarshaller, outputStream);
                }
            }

        }

        outputStream.write("</w:sdtContent>".getBytes());
        // </w:sdtContent>
        // </w:sdt>
        outputStream.write("</w:sdt>".getBytes());
    }

    @Override
    public void marshall(Object data, OutputStream target) throws IOException
    {
        // data must be a MergedCell, or the cast throws ClassCastException.
        writeSdt((MergedCell)data, target);
    }
}
