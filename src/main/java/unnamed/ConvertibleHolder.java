package unnamed;

import java.io.IOException;

public class ConvertibleHolder extends BaseConverter
{
  protected int index = -1;

  public void setIndex(int index)
  {
    this.index = index;
  }

  public void setContent(SectionPropertiesElement content)
    throws IOException
  {
  }

  public boolean isValid()
  {
    return true;
  }

  public SectionPropertiesElement getContent()
  {
    return null;
  }

  @Override
  public void convert(Object source)
    throws IOException
  {
    // A source that is not SectionPropertiesElement throws ClassCastException. setContent does nothing
    // in this class.
    setContent((SectionPropertiesElement)source);
  }
}
