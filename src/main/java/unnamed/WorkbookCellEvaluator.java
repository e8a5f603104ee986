/*
 * Evaluates a single-cell formula reference against one sheet. The row and column come from a 2D
 * or 3D reference token. The cell value is fetched from the SheetEvaluator only when
 * getInnerValueEval is called. offset turns the cell into an area placed relative to it and backed
 * by the same evaluator. toString shows the sheet name and the A1-style address.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.AreaI;
import org.apache.poi.hssf.record.formula.Ref3DPtg;
import org.apache.poi.hssf.record.formula.RefPtg;
import org.apache.poi.hssf.record.formula.eval.AreaEval;
import org.apache.poi.hssf.record.formula.eval.RefEvalBase;
import org.apache.poi.hssf.record.formula.eval.ValueEval;

public final class WorkbookCellEvaluator extends RefEvalBase
{
    private final SheetEvaluator evaluator;

    public WorkbookCellEvaluator(Ref3DPtg ptg, SheetEvaluator evaluator)
    {
        super(ptg.getRow(), ptg.getColumn());
        this.evaluator = evaluator;
    }

    public WorkbookCellEvaluator(RefPtg ptg, SheetEvaluator evaluator)
    {
        super(ptg.getRow(), ptg.getColumn());
        this.evaluator = evaluator;
    }

    @Override
    public ValueEval getInnerValueEval()
    {
        return evaluator.getCellValue(getRow(), getColumn());
    }

    @Override
    public AreaEval offset(int relFirstRowIx, int relLastRowIx, int relFirstColIx, int relLastColIx)
    {
        // The relative offsets are added to this cell's row and column, e.g. offset(0, 1, 0, 0) on
        // B2 covers B2:B3.
        AreaI.OffsetArea ptg = new AreaI.OffsetArea(getRow(), getColumn(), relFirstRowIx, relLastRowIx, relFirstColIx, relLastColIx);
        
        return new SheetAreaEval(ptg, evaluator);
    }
    
	@Override
	public String toString() {
		CellReference cr = new CellReference(getRow(), getColumn(), false, false);
		StringBuffer sb = new StringBuffer();
		sb.append(getClass().getName()).append("[");
		sb.append(evaluator.getSheetName());
		sb.append('!');
		sb.append(cr.formatAsString());
		sb.append("]");
		return sb.toString();
	}
}
