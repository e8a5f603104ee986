/*
 * Reads a cell-alignment XML node's horizontal, vertical, indent and wrapText attributes once, in
 * the constructor, into short codes and flags exposed by getters. The three *AttrFound flags let
 * callers tell an absent attribute from one present with the default value.
 */
package unnamed;

public class CellAlignment extends XmlNode
{

  private short align = 0;

  private short alignVertical;

  private boolean wrapText;

  private short indent = 0;

  private boolean horizontalAlignmentAttrFound = false;

  private boolean verticalAlignmentAttrFound = false;

  private boolean indentAlignmentAttrFound = false;

  public CellAlignment( XmlNode node )
  {
    String horizontal = node.getAttribute( "horizontal" );

    // Codes are left 1, center 2, right 3; any other value keeps 0 but still sets the found flag.
    if( horizontal != null )
    {
      horizontalAlignmentAttrFound = true;

      if( horizontal.equals( "left" ) )
      {
        align = 1;
      }
      else if( horizontal.equals( "center" ) )
      {
        align = 2;
      }
      else if( horizontal.equals( "right" ) )
      {
        align = 3;
      }
    }
    String vertical = node.getAttribute( "vertical" );

    if( vertical != null )
    {
      verticalAlignmentAttrFound = true;

      // Codes are top 0, center 1, bottom 2; an unrecognized value leaves the field at its Java
      // default 0, which is top.
      if( vertical.equals( "top" ) )
      {
        alignVertical = 0;
      }
      else if( vertical.equals( "center" ) )
      {
        alignVertical = 1;
      }
      else if( vertical.equals( "bottom" ) )
      {
        alignVertical = 2;
      }
    }
    else
    {
      // Without the attribute the vertical alignment is bottom (2), not the field's default 0.
      alignVertical = 2;
    }
    String indentStr = node.getAttribute( "indent" );
    if( indentStr != null )
    {
      indentAlignmentAttrFound = true;
      // A non-numeric or out-of-range indent throws NumberFormatException out of the constructor.
      indent = Short.parseShort( indentStr );
    }
    parseWrapText( node.getAttribute( "wrapText" ) );


  }

  /**
   *
   * @return horizontal alignment
   */
  public short getAlign()
  {
    return align;
  }

  /**
   *
   * @return vertical alignment
   */
  public short getAlignVertical()
  {
    return alignVertical;
  }

  /**
   * Any value other than exactly "1" or "true", including "TRUE", gives false, as does an absent
   * attribute.
   */
  private void parseWrapText( String wrapTextStr )
  {
    if( wrapTextStr == null )
    {
      wrapText = false;
    }
    else
    {
      // xsd:boolean: "1" or "true" enable wrapping.
      wrapText = wrapTextStr.equals( "1" ) || wrapTextStr.equals( "true" );
    }
  }

  public boolean isWrapText()
  {
    return wrapText;
  }

  public short getIndent()
  {
    return indent;
  }

  public boolean isHorizontalAlignmentAttrFound()
  {
    return horizontalAlignmentAttrFound;
  }

  public boolean isVerticalAlignmentAttrFound()
  {
    return verticalAlignmentAttrFound;
  }

  public boolean isIndentAlignmentAttrFound()
  {
    return indentAlignmentAttrFound;
  }
}
