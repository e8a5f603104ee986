package unnamed;

import android.graphics.RectF;

import java.io.IOException;
import java.io.InputStream;

/**
 * A .pptx presentation (and its template, show and macro variants).
 * UNFINISHED: reading is not written yet.
 */
public class PptxPresentation extends PageSource
{
    private boolean loaded;

    @Override
    public CachedDrawable getPage(int index)
    {
        throw new IndexOutOfBoundsException("no slides");
    }

    @Override
    public void open(InputStream in, QuickpointCallback callback) throws IOException
    {
        throw new ParseException2("unfinished");
    }

    @Override
    public void save(String path) throws IOException
    {
        throw new IOException("unfinished");
    }

    @Override
    public void setRenderFlag(boolean flag)
    {
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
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
