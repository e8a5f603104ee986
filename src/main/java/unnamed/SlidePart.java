package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class SlidePart extends DocumentImages
{
  boolean forceRender;
  private final SlideLayoutHolder layout;
  private final boolean cacheable;
  
  public SlidePart(final PackageReader reader, final OpcPackage opcPackage) throws IOException, XmlPullParserException
  {
    super(reader, DefaultPresetRegistry.getInstance(), opcPackage);
    // The layout comes through the slideLayout relationship, and isReady stays false until it is
    // loaded.
    layout = (SlideLayoutHolder)reader.readPart(this, "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
    
    XmlShowChecker checker = XmlShowChecker.getInstance();
    // Cacheability is fixed at construction from the checker's hidden-slide result for this part's
    // stream.
    this.cacheable = checker.isSlideHidden(getSource());
  }
  
  public void setForceRender(final boolean forceRender)
  {
    this.forceRender = forceRender;
    // Only turning forced rendering on changes document visibility; turning it off leaves it as it
    // was.
    if (forceRender)
    {
      document.setVisible(forceRender);
    }
  }
  
  /**
   * @return true if the content and the slide layout are loaded
   */
  public boolean isReady()
  {
    return isContentLoaded() && layout.isLoaded();
  }
  
  /**
   * @return master
   */
  public SlideLayout getMaster()
  {
    return layout.getLayout();
  }
  
  @Override
  protected boolean keepContent()
  {
    // The layout is always released here; with forced rendering a SlideLoadTask also starts on a
    // new thread before the superclass decides.
    layout.release();
    if (forceRender)
    {
      new Thread(new SlideLoadTask(this)).start();
    }
    return super.keepContent();
  }
  
  /**
   * @return content styles
   */
  public PresentationTextStyles getBackground()
  {
    return layout.getTextStyles();
  }
  
  @Override
  protected void onRetain()
  {
    super.onRetain();
    // The layout is retained only after this part's own retain.
    layout.retain();
  }
  
  /**
   * @return slide layout theme
   */
  public ThemeStyles getTiming()
  {
    return layout.getThemeStyles();
  }
  
  /**
   * @return a flag indicating whether forced rendering is needed
   */
  public boolean isForceRender()
  {
    return forceRender;
  }
  
  /**
   * @return true if slide needs to be cached
   */
  public boolean isCacheable()
  {
    return cacheable;
  }
}
