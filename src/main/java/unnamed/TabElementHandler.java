package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class TabElementHandler extends NodeFactory
{

  public TabElementHandler()
  {
    m_FullName = QualifiedName
        .getInstance( "http://schemas.openxmlformats.org/wordprocessingml/2006/main",
            "tab" );
  }

  /**
   * Only flags the parent run as holding a tab and never creates a node. Under a parent that is
   * not a WordTextRun the element is ignored.
   */
  public XmlNode createNode( XmlPullParser parser, XmlNode parentNode )
  {
    XmlNode node = null;
    if( parentNode instanceof WordTextRun )
    {
      WordTextRun runNode = ( WordTextRun )parentNode;
      runNode.setTab( true );
    }
    return node;

  }

}
