package unnamed;

import android.graphics.RectF;
import android.util.Size;

import com.qo.android.filesystem.StorageHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * A .pptx presentation (and its template, show and macro variants): the package is extracted to
 * temporary storage and read by a PackageReader; presentation.xml gives the slide ids and the
 * slide size in EMU; each slide is loaded as a SlidePart (its layout, master and theme follow
 * through their relationships), and hidden ones (show="0") are left out of the visible slides.
 * Pages are InteractiveSpanViews; save writes the extracted package back as a zip.
 */
public class PptxPresentation extends PageSource
{
    private static final String SLIDE_RELATIONSHIP = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide";

    private PackageReader reader;
    private String storagePath;
    private SlidePart[] parts = new SlidePart[0];
    private CachedDrawable[] pages;
    private boolean loaded;

    @Override
    public CachedDrawable getPage(int index)
    {
        if (pages[index] == null)
        {
            pages[index] = new InteractiveSpanView(this, index, parts[getSlideNumber(index) - 1]);
        }
        return pages[index];
    }

    @Override
    public void open(InputStream in, QuickpointCallback callback) throws IOException
    {
        storagePath = StorageHelper.getTempStoragePath();
        reader = new PackageReader(in, new PropertyBag(storagePath));
        // Slides are related to the presentation part by the ids presentation.xml lists.
        ContextHolder presentationPart = new ContextHolder(reader.getSettings())
        {
            @Override
            protected Object loadContent()
            {
                return null;
            }
        };
        List ids = reader.getPresentationData().getSlideIds();
        SlidePart[] read = new SlidePart[ids.size()];
        visibleSlides = new ArrayList<Integer>();
        try
        {
            for (int i = 0; i < read.length; i++)
            {
                read[i] = (SlidePart) reader.loadPart(presentationPart, SLIDE_RELATIONSHIP, (String) ids.get(i));
                if (!read[i].isCacheable())
                {
                    visibleSlides.add(Integer.valueOf(i));
                }
            }
        }
        catch (XmlPullParserException e)
        {
            throw new UnsupportedFormatException("invalid slide: " + e.getMessage());
        }
        parts = read;
        pages = new CachedDrawable[getVisibleCount()];
        loaded = true;
    }

    @Override
    public void save(String path) throws IOException
    {
        new OoxmlPackager(storagePath).saveTo(path);
    }

    @Override
    public void setRenderFlag(boolean flag)
    {
        for (SlidePart part : parts)
        {
            part.setForceRender(flag);
        }
    }

    @Override
    public boolean isLoaded()
    {
        return loaded;
    }

    @Override
    public int getSlideCount()
    {
        return parts.length;
    }

    /** The slide size in points (EMU / 12700), the unit slides are drawn in. */
    @Override
    public RectF getPageBounds()
    {
        Size size = reader.getSlideSize();
        return new RectF(0, 0, size.getWidth() / 12700f, size.getHeight() / 12700f);
    }

    @Override
    public Object getDocument()
    {
        return reader;
    }
}
