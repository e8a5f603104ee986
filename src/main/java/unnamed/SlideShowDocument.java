/*
 * A PageSource built on PptDocument. Opening a stream maps it into a buffer, parses the document,
 * builds a Presentation, counts slides, and lists the indices of non-hidden slides in
 * visibleSlides. It then sizes a cache with one slot per visible slide, which getPage fills on
 * first request. open must finish before getPage, getPageBounds or setRenderFlag, because they use
 * presentation and slides.
 */
package unnamed;

import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class SlideShowDocument extends PageSource
{
  private PptDocument document = null;
  private Presentation presentation = null;
  private boolean loaded;
  private int slideCount = 0;
  private CachedDrawable[] slides;

  @Override
  public CachedDrawable getPage(int index)
  {
    // slide numbers are 1-based
    if (this.slides[index] == null)
      this.slides[index] = new SelectableSpanLayout(this, index, this.presentation.getSlides()[(-1 + getSlideNumber(index))]);
    // Later calls for the same index return the cached drawable.
    return this.slides[index];
  }

  @Override
  public void open(File file, QuickpointCallback callback)
    throws IOException, XmlPullParserException
  {
    // Paths ending in "pps" switch on slide-show mode before the base class opens the file.
    if (file.getAbsolutePath().endsWith("pps"))
      setSlideShowMode(true);
    super.open(file, callback);
  }

  @Override
  public void open(InputStream inputStream, QuickpointCallback callback)
    throws IOException
  {
    ByteBuffer nioBuffer;
    nioBuffer = FileUtils.mapStream(inputStream);
    this.document = new PptDocument(nioBuffer, callback);
    this.document.parse(callback);
    this.presentation = new Presentation(this.document);
    loadSlides();
    // The cache is indexed by visible position, and getSlideNumber maps that position to a slide.
    this.slides = new CachedDrawable[getVisibleCount()];
    this.loaded = true;
  }

  public void writeTo(OutputStream outputStream)
    throws IOException
  {
    getDocument().write(outputStream);
  }

  @Override
  public void save(String path)
    throws IOException
  {
    // The stream is closed in finally even when writing fails.
    FileOutputStream out = new FileOutputStream(path);
    try
    {
      writeTo(out);
    }
    finally
    {
      out.close();
    }
  }

  @Override
  public void setRenderFlag(boolean flag)
  {
    this.presentation.setRenderFlag(flag);
  }

  @Override
  public boolean isLoaded()
  {
    return this.loaded;
  }

  @Override
  public int getSlideCount()
  {
    return this.slideCount;
  }

  @Override
  public RectF getPageBounds()
  {
    return this.presentation.getSlideBounds();
  }

  @Override
  public boolean isModified()
  {
    return (this.presentation != null) && (this.presentation.isModified());
  }

  @Override
  public PptDocument getDocument()
  {
    return this.document;
  }

  public void loadSlides()
  {
    SlideSheet[] slides = this.presentation.getSlides();
    // With no slides, slideCount keeps its earlier value, 0 at first, so the loop below does not
    // run.
    if ((slides != null) && (slides.length > 0))
    {
      this.slideCount = slides.length;
    }

    // Stored indices are 0-based positions in the presentation's slide array.
    visibleSlides = new ArrayList<Integer>();
    for (int i = 0; i < getSlideCount(); i++)
    {
      if (slides[i].isHidden())
        continue;
      visibleSlides.add(Integer.valueOf(i));
    }
  }

  public void onLoadComplete(){}
}
