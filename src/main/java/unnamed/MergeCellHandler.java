/*
 * Handles SpreadsheetML mergeCell elements by passing each element's ref attribute to the parent
 * WorksheetModel as a merged region. createNode returns null, so no node is kept.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class MergeCellHandler extends NodeFactory
{

  private static final QualifiedName mergeCellName = QualifiedName
      .getInstance( "http://schemas.openxmlformats.org/spreadsheetml/2006/main",
          "mergeCell" );


  public XmlNode createNode( XmlPullParser parser, XmlNode parentNode )
  {
    XmlNode node = super.createNode( parser, parentNode );
    String out = node.getAttribute( "ref" );
    // A missing ref fails the parse with a RuntimeException; a parent that is not a WorksheetModel
    // fails the cast below.
    if( node == null || out == null )
    {
      throw new RuntimeException(
          "refis required for mergeCell according to 2007 specification!" );
    }
    ( ( WorksheetModel )parentNode ).addMergedCellRegion( out );


    return null;
  }

  public QualifiedName getFullName()
  {
    return mergeCellName;
  }
}
