/*
 * Holds a sheet's corner cell references and derives row and column counts from the bottom-right
 * one. createDefault gives A1 to H32; the parser constructor leaves both references null until the
 * setters run.
 */
package unnamed;

import org.xmlpull.v1.XmlPullParser;

public class SheetDimension extends XmlNode
{

  private String leftTopValue;

  private String rightBottomValue;

  private SheetDimension()
  {
    leftTopValue = "A1";
    rightBottomValue = "H32";
  }

  public SheetDimension( XmlPullParser parser )
  {
    super( parser );
  }

  public static SheetDimension createDefault()
  {
    return new SheetDimension();
  }

  public void setLeftTopValue( String leftTopCellValue )
  {
    this.leftTopValue = leftTopCellValue;
  }

  public String getLeftTopValue()
  {
    return leftTopValue;
  }

  public void setRightBottomValue( String rightBottomCellValue )
  {
    this.rightBottomValue = rightBottomCellValue;
  }

  public String getRightBottomValue()
  {
    return rightBottomValue;
  }

  /**
   * Returns the row index that CellRefUtils.rowLabelToIndex gives for the bottom-right reference,
   * raised to at least 1; a null reference also gives 1.
   */
  public int getRowCount()
  {
    int floorRow = 1;
    if( rightBottomValue != null )
    {
      floorRow = CellRefUtils.rowLabelToIndex( rightBottomValue );
      if( floorRow < 1 )
      {
        floorRow = 1;
      }
    }
    return floorRow;
  }

  /**
   * Same floor of 1 as getRowCount, using columnLabelToIndex.
   */
  public int getColumnCount()
  {
    int floorCol = 1;
    if( rightBottomValue != null )
    {
      floorCol = CellRefUtils.columnLabelToIndex( rightBottomValue );
      if( floorCol < 1 )
      {
        floorCol = 1;
      }
    }
    return floorCol;
  }

  public void init()
  {
    super.init();
  }

}
