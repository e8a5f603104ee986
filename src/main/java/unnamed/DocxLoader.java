package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a WordprocessingML package into its document block: the styles, numbering and settings
 * parts of the main document part, then the main part itself (sections read their own headers
 * and footers).
 */
public class DocxLoader extends BaseConverter {
  private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/";

  @Override
  public void convert(Object target) throws IOException {
    DocumentBlock document = (DocumentBlock) target;
    OpcPackage main = document.getSettings();
    if (main == null)
      throw new InvalidFormatException("The package has no main document part");
    read(main.getPartRelatedTo(RELATIONSHIPS + "styles"), new WordStyleMapper(document.getTable(), document));
    read(main.getPartRelatedTo(RELATIONSHIPS + "numbering"), new ParserRegistry(document));
    XmlDocumentReader settings = new XmlDocumentReader();
    settings.registerHandlerByName(new EvenAndOddHeadersHandler(document));
    read(main.getPartRelatedTo(RELATIONSHIPS + "settings"), settings);
    read(main, new ParserContext(document.getShapes(), document));
  }

  // An absent part is skipped.
  private static void read(OpcPackage part, XmlDocumentReader reader) throws IOException {
    if (part == null)
      return;
    InputStream in = part.openStream();
    try {
      reader.parseInto(in, new XmlNode());
    } finally {
      in.close();
    }
  }
}
