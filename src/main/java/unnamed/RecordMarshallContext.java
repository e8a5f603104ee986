package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes one run of a paragraph as plain UTF-8 text: a tab, a line break (CR/LF), then the text.
 * LineEndingMarshaller ends the paragraph.
 */
public class RecordMarshallContext extends NamespaceDeclarationWriter
{
    @Override
    public void marshall (Object o, OutputStream out) throws IOException
    {
        WordTextRun run = (WordTextRun) o;
        // isItalic is the run's tab flag and isBold its break flag.
        if (run.isItalic ())
            out.write ('\t');
        if (run.isBold ())
        {
            out.write ('\r');
            out.write ('\n');
        }
        if (run.getFontName () != null)
            out.write (run.getFontName ().getBytes ("UTF-8"));
    }
}
