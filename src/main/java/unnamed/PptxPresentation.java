package unnamed;

import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

/**
 * A .pptx presentation (and its template, show and macro variants).
 * UNFINISHED: reading is left out until the DrawingML side compiles (the PresentationML parser
 * chain's handlers and the painters of ShapeRenderer2 are missing), since this class would
 * otherwise keep the whole viewer from compiling. The intended reading: a PackageReader over the
 * stream; presentation.xml parsed by a SheetPartLoader with PresentationDefaults into a
 * SlideShowData (slide ids, size in EMU); each slide read with PackageReader.loadPart as a
 * SlidePart, hidden ones (show="0", SlidePart.isCacheable) left out of visibleSlides; pages are
 * InteractiveSpanViews; save writes the extracted package back with OoxmlPackager.writeZip.
 * Until then every .pptx is reported as a format the viewer does not read.
 */
public class PptxPresentation extends PageSource
{
    @Override
    public CachedDrawable getPage(int index)
    {
        throw new IndexOutOfBoundsException("no slides read");
    }

    @Override
    public void open(InputStream in, QuickpointCallback callback) throws IOException
    {
        throw new ParseException2("pptx reading unfinished");
    }

    @Override
    public void save(String path) throws IOException
    {
        throw new IOException("nothing read to save");
    }

    @Override
    public void setRenderFlag(boolean flag)
    {
    }

    @Override
    public boolean isLoaded()
    {
        return false;
    }

    @Override
    public int getSlideCount()
    {
        return 0;
    }

    @Override
    public RectF getPageBounds()
    {
        return new RectF();
    }

    @Override
    public Object getDocument()
    {
        return null;
    }
}
