package unnamed;

import android.graphics.RectF;

import com.qo.android.filesystem.StorageHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A .pptx presentation (and its template, show and macro variants): presentation.xml gives the
 * slide size and the slides in order; slides marked not to show are left out of the pages.
 */
public class PptxPresentation extends PageSource
{
    private static final String SLIDE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide";
    /** English metric units per point. */
    private static final float EMU_PER_POINT = 12700f;

    private PackageReader reader;
    private SlideShowData data;
    private SlidePart[] slides = new SlidePart[0];
    private CachedDrawable[] pages;
    private boolean loaded;

    @Override
    public CachedDrawable getPage(int index)
    {
        if (pages[index] == null)
            pages[index] = new InteractiveSpanView(this, index, slides[visibleSlides.get(index).intValue()]);
        return pages[index];
    }

    @Override
    public void open(InputStream in, QuickpointCallback callback) throws IOException
    {
        try
        {
            reader = new PackageReader(in, new PropertyBag(StorageHelper.getTempStoragePath() + "/pptx"));
            SheetPartLoader presentation = new SheetPartLoader(PresentationDefaults.getInstance(), reader.getSettings());
            data = (SlideShowData) presentation.getContent();
            List ids = data.getSlideIds();
            if (callback != null)
                callback.setSelection(ids.size());
            slides = new SlidePart[ids.size()];
            for (int i = 0; i < slides.length; i++)
            {
                slides[i] = (SlidePart) reader.loadPart(presentation, SLIDE, (String) ids.get(i));
                // a slide with show="0" is hidden
                if (!slides[i].isCacheable())
                    visibleSlides.add(Integer.valueOf(i));
                if (callback != null)
                    callback.isSelected();
            }
        }
        catch (XmlPullParserException e)
        {
            throw new ParseException2(e.getMessage());
        }
        catch (InvalidFormatException e)
        {
            throw new ParseException2(e.getMessage());
        }
        pages = new CachedDrawable[getVisibleCount()];
        loaded = true;
    }

    /** Nothing in a slide is edited, so the package is written back as read. */
    @Override
    public void save(String path) throws IOException
    {
        OutputStream out = new FileOutputStream(path);
        try
        {
            new OoxmlPackager(reader.getShapes().getKey()).writeZip(out);
        }
        finally
        {
            out.close();
        }
    }

    /** Slides are drawn even where they would wait for their layout. */
    @Override
    public void setRenderFlag(boolean flag)
    {
        for (int i = 0; i < slides.length; i++)
            slides[i].setForceRender(flag);
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    @Override
    public int getSlideCount()
    {
        return slides.length;
    }

    /** Slide size in points. */
    @Override
    public RectF getPageBounds()
    {
        return new RectF(0, 0, data.getSlideWidth() / EMU_PER_POINT, data.getSlideHeight() / EMU_PER_POINT);
    }

    @Override
    public Object getDocument()
    {
        return reader;
    }
}
