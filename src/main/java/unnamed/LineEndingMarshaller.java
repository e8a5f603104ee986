package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Marshalls the runs of a paragraph and terminates the line with a CR/LF pair.
 */
public class LineEndingMarshaller extends NamespaceDeclarationWriter
{

    public void writeRecords (WordParagraph paragraph, OutputStream out) throws IOException
    {
        // One context is created per paragraph and shared by its runs, which are marshalled in
        // list order.
        RecordMarshallContext context = new RecordMarshallContext ();
        for (Marshaller run : (List<Marshaller>) paragraph.getRuns ())
            run.marshall (context, out);
        // CR then LF is always written, even for a paragraph with no runs.
        out.write ('\r');
        out.write ('\n');
    }

    @Override
    public void marshall (Object o, OutputStream out) throws IOException
    {
        // The object must be a WordParagraph, or the cast throws.
        writeRecords ((WordParagraph) o, out);
    }
}
