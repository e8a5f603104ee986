/*
 * Rectangular cell area evaluated against one sheet. Cell reads add relative indices to the
 * top-left corner and ask the SheetEvaluator for that cell. offset derives a new area that shares
 * the same evaluator, and toString names the sheet and both corners.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.AreaI;
import org.apache.poi.hssf.record.formula.eval.AreaEval;
import org.apache.poi.hssf.record.formula.eval.AreaEvalBase;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

public final class SheetAreaEval
  extends AreaEvalBase
{
  private final SheetEvaluator sheet;
  
  public SheetAreaEval(AreaI area, SheetEvaluator evaluator)
  {
    super(area);
    
    sheet = evaluator;
  }
  
  public ValueEval getRelativeValue(int relativeRowIndex, int relativeColumnIndex)
  {
    int row = getFirstRow() + relativeRowIndex;
    int col = getFirstColumn() + relativeColumnIndex;
    // Row is cut to 16 bits and column to 8 bits before lookup, so first row 65535 plus relative
    // row 1 reads row 0.
    int rowIx = row & 0xFFFF;
    int colIx = col & 0xFF;
    return sheet.getCellValue(rowIx, colIx);
  }
  
  public AreaEval offset(int relFirstRowIx, int relLastRowIx, int relFirstColIx, int relLastColIx)
  {
    // The new area is positioned relative to this area's top-left corner, not to the sheet origin.
    AreaI.OffsetArea area = new AreaI.OffsetArea(getFirstRow(), getFirstColumn(), relFirstRowIx, relLastRowIx, relFirstColIx, relLastColIx);
    
    return new SheetAreaEval(area, sheet);
  }
  
  public String toString()
  {
    CellReference first = new CellReference(getFirstRow(), getFirstColumn(), false, false);
    
    CellReference last = new CellReference(getLastRow(), getLastColumn(), false, false);
    
    StringBuffer sb = new StringBuffer();
    sb.append(getClass().getName()).append("[");
    sb.append(sheet.getSheetName()).append('!');
    sb.append(first.formatAsString());
    sb.append(':');
    sb.append(last.formatAsString());
    sb.append("]");
    return sb.toString();
  }
}
