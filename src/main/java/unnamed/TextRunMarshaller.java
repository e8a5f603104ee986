package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

/**
 * Writes a paragraph as a w:p element: its properties (with the section properties set for it,
 * when it ends a section), then its runs and inline content controls.
 */
public class TextRunMarshaller extends NamespaceDeclarationWriter
{
    private PropertyBag host;
    private SectionPropertiesElement sectionProperties;

    public TextRunMarshaller(PropertyBag host)
    {
        this.host = host;
    }

    /** Null for a paragraph that ends no section. */
    public void setSectionProperties(SectionPropertiesElement sectionProperties)
    {
        this.sectionProperties = sectionProperties;
    }

    public void writeParagraph(WordParagraph paragraph, OutputStream out) throws IOException
    {
        paragraph.setHost(host);
        out.write("<w:p>".getBytes());
        if (paragraph.createRendering() != null)
            new ParagraphPropertiesMarshaller(paragraph, sectionProperties)
                    .writeParagraphProperties(paragraph.createRendering(), out);
        RunMarshaller runMarshaller = new RunMarshaller(paragraph);
        for (Iterator iterator = paragraph.getRuns().iterator(); iterator.hasNext();)
        {
            Object run = iterator.next();
            if (run instanceof WordTextRun)
                runMarshaller.writeRun((WordTextRun) run, out);
            else if (run instanceof MergedCell)
                ((MergedCell) run).marshall(new SdtMarshaller(host), out);
        }
        out.write("</w:p>".getBytes());
    }

    @Override
    public void marshall(Object paragraph, OutputStream out) throws IOException
    {
        writeParagraph((WordParagraph) paragraph, out);
    }
}
