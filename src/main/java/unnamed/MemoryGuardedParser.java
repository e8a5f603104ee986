/*
 * Before each element's children are parsed, a parser checks a memory monitor shared by all
 * instances and aborts with OutOfMemoryError once it reports exhaustion.
 */
package unnamed;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class MemoryGuardedParser extends TypedParserSelector {

  private static LoadOptions memoryMonitor;

  /**
   * Must be set before any parse, because parseChildren dereferences the monitor on every call.
   */
  public static void setMemoryMonitor(final LoadOptions memoryMonitor) {
    MemoryGuardedParser.memoryMonitor = memoryMonitor;
  }

  public MemoryGuardedParser(final ListenerRegistry lr) {
    super(lr);
  }

  @Override
  protected int parseChildren(final XmlNode element, final XmlPullParser xpp) throws IOException, XmlPullParserException {
    if (memoryMonitor.isExhausted()) {
      throw new OutOfMemoryError();
    }
    return super.parseChildren(element, xpp);
  }
}
