/*
 * Loads a sheet part by opening the package source's stream, parsing it with the given reader and
 * returning the first parsed object; the stream is closed even when parsing throws.
 */
package unnamed;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class SheetPartLoader extends ContextHolder
{
    private final XmlDocumentReader sheetStore;

    public SheetPartLoader(XmlDocumentReader sheetStore, OpcPackage source)
    {
        super(source);
        this.sheetStore = sheetStore;
    }

    @Override
    protected boolean keepContent()
    {
        return super.keepContent();
    }

    @Override
    protected RoundtripObject loadContent() throws FileNotFoundException
    {
        InputStream in = getSource().openStream();
        try
        {
            return (RoundtripObject) sheetStore.parseList(in).get(0);
        }
        finally
        {
            IoUtils.closeInputQuietly(in);
        }
    }
}
