/*
 * Reads a package's content-types file once, in the constructor, into a table from part name to
 * content type. The parsed top-level children hang under a throwaway root node, and only
 * ContentTypeOverride children with both attributes are kept.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/** The content types a package's [Content_Types].xml overrides, by part name ("/word/document.xml"). */
public class ContentTypeMap {
  private final String path;
  /**
   * Hashtable rejects null keys and values, which is why entries missing either attribute are
   * skipped below.
   */
  private final Hashtable types = new Hashtable();

  public ContentTypeMap(String path, File file) throws IOException, XmlPullParserException {
    this.path = path;
    XmlDocumentReader reader = new XmlDocumentReader();
    reader.registerHandlerByName(new ContentTypeOverrideFactory());
    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    factory.setNamespaceAware(true);
    XmlPullParser parser = factory.newPullParser();
    InputStream in = new FileInputStream(file);
    try {
      parser.setInput(in, "UTF-8");
      XmlNode root = new XmlNode();
      reader.parseChildren(root, parser);
      List children = root.getChildren();
      // The root may have no child list when nothing was parsed, so null ends the loop at once.
      for (int i = 0; children != null && i < children.size(); i++) {
        if (children.get(i) instanceof ContentTypeOverride) {
          ContentTypeOverride entry = (ContentTypeOverride) children.get(i);
          if (entry.getPartName() != null && entry.getContentType() != null)
            types.put(entry.getPartName(), entry.getContentType());
        }
      }
    } finally {
      // Closes the file even when parsing throws.
      in.close();
    }
  }

  /** The content type the package gives this part, or null. */
  public String getContentType(String partName) {
    // The match is exact, so "/word/document.xml" will not find "word/document.xml".
    return (String) types.get(partName);
  }
}
