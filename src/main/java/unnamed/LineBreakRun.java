/*
 * Text run whose text is always a single newline and whose character properties are one
 * CharacterRunProperties object shared by all instances. setText throws
 * UnsupportedOperationException.
 */
package unnamed;

import java.util.List;

import org.apache.poi.wpf.ICharacterProperties;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.xmlpull.v1.XmlPullParser;

public class LineBreakRun extends DrawingTextRun {
  private static final ICharacterProperties defaultProperties = new CharacterRunProperties();

  public LineBreakRun(XmlPullParser parser) {
    super(parser);
  }

  @Override
  public ICharacterProperties getCharacterProperties() {
    return defaultProperties;
  }

  @Override
  public void setText(String content) {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getText() {
    return "\n" == null ? "" : "\n";

  }

  @Override
  public List getRoundtrips() {
    // Returns the inherited roundtrips list itself rather than a copy.
    return roundtrips;
  }
}
