/*
 * Extends the inherited handler lookup. The constructor flag decides once whether a
 * GenericElementHandler is kept, and findHandler returns that handler only when the inherited
 * lookup returns null.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Uses a generic handler, when enabled, for elements no other handler accepts.
 */
public class FallbackParserChain
    extends XmlDocumentReader
{

  public FallbackParserChain(boolean basichtml)
  {
    super();
    if (basichtml)
    {
      fallbackParser = new GenericElementHandler();
    }
    else
    {
      fallbackParser = null;
    }
  }

  @Override
  protected NodeFactory findHandler(XmlPullParser p, XmlNode parent)
  {
    // When the flag was false, the fallback field is null, so an element with no matching handler
    // still yields null.
    NodeFactory tempfallbackButton = super.findHandler(p, parent);

    if (tempfallbackButton == null)
    {
      tempfallbackButton = fallbackParser;
    }
    return tempfallbackButton;
  }

  private final NodeFactory fallbackParser;
}
