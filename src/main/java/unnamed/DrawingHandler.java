package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a drawing, picture or embedded object of a run, and every element inside it, as picture
 * elements that share one picture. The outermost one is handed to its run once read.
 */
public class DrawingHandler extends NodeFactory {
  private final WordDocumentModel document;

  public DrawingHandler(WordDocumentModel document) {
    this.document = document;
  }

  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent) {
    return new RunPictureElement(parser, document);
  }

  @Override
  public void initNode(XmlPullParser parser, XmlNode parent, XmlNode node) {
    super.initNode(parser, parent, node);
    if (parent instanceof EventHandler)
      ((EventHandler) parent).handle((RunPictureElement) node);
  }
}
