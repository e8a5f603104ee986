package unnamed;

import org.xmlpull.v1.XmlPullParser;

/**
 * Binary part of an XML file.
 */
public class BinaryXmlNode extends XmlNode
{
  /** Data as read from the binary part. **/
  private byte[] data;

  /**
   * Constructor used for init of a node
   * 
   * @param parser
   *          the XmlPullParser
   * @param elem
   *          the enclosing node, not used
   */
  public BinaryXmlNode(XmlPullParser parser, XmlNode elem)
  {
    // The enclosing node is ignored. data stays null until setData is called.
    super(parser);
  }

  public void setData(byte[] data)
  {
    // The array is stored as given, without a copy. Later changes by the caller show through
    // getData.
    this.data = data;
  }

  public byte[] getData()
  {
    return data;
  }
}
