package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Graphic frame node factory.
 */
public class GraphicFrameFactory extends NodeFactory
{
  /**
   * Creates a graphic frame node.
   * 
   * @param parser
   *          the parser from which to get the qualified name
   * @param parent
   *          the parent node
   * @return the corresponding XML node
   */
  @Override
  public XmlNode createNode(XmlPullParser parser, XmlNode parent)
  {
    // Every graphic frame element becomes a GraphicFrame node. The parent is not used.
    return new GraphicFrame(parser);
  }

  @Override
  public QualifiedName getFullName()
  {
    return PresentationQNames.GRAPHIC_FRAME;
  }
}
