package unnamed;

import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * A structured document tag (w:sdt): its properties (w:sdtPr, kept as raw XML) and the blocks of
 * its content. Inside a paragraph it stands among the runs but shows nothing itself; the runs of
 * its content join the paragraph.
 */
public class MergedCell extends BlockListBase implements DocumentSettings {
  private static final long serialVersionUID = 3961102548741183211L;

  private XmlElement properties;

  public MergedCell(XmlPullParser parser, PropertyBag host, WordDocumentModel model) {
    super(parser, host, model);
  }

  @Override
  public void init() {
    List children = getChildren();
    for (int i = 0; children != null && i < children.size(); i++) {
      Object child = children.get(i);
      if (child instanceof XmlElement && ((XmlElement) child).getFullName() != null
          && "sdtPr".equals(((XmlElement) child).getFullName().getLocalName()))
        properties = (XmlElement) child;
    }
    super.init();
  }

  public XmlElement getProperties() {
    return properties;
  }

  public Iterator contentIterator() {
    return blockIterator();
  }

  @Override
  public SpacingElement createRendering() {
    return null;
  }

  public boolean isBold() {
    return false;
  }

  public boolean isItalic() {
    return false;
  }

  public boolean isHidden() {
    return false;
  }

  public ShapeMetadata getBorders() {
    return null;
  }

  public CharacterFormatting getShading() {
    return null;
  }

  public int getColor() {
    return -1;
  }

  public int getSize() {
    return -1;
  }

  public String getFontName() {
    return null;
  }

  public int getAlignment() {
    return -1;
  }

  public HyperlinkProperties resolveStyle(WordParagraph paragraph) {
    return null;
  }
}
