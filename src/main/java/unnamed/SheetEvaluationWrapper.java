/*
 * Adapts a worksheet model to the formula evaluator's EvaluationSheet interface. It looks up rows
 * and cells and wraps each found cell in an adapter that refers back to this wrapper.
 */
package unnamed;

import org.apache.poi.ss.formula.EvaluationCell;
import org.apache.poi.ss.formula.EvaluationSheet;

final class SheetEvaluationWrapper implements EvaluationSheet
{

    private final WorksheetModel sheet;

    public SheetEvaluationWrapper(TableData sheet)
    {
        super();
        
        if (sheet != null)
        {
            // Any non-null sheet must be a WorksheetModel, or the cast throws ClassCastException.
            this.sheet = (WorksheetModel) sheet;
        }
        else
        {
            this.sheet = null;
        }
    }

    /**
     * @return the model
     */
    public WorksheetModel getSheet()
    {
        return sheet;
    }

    @Override
    public EvaluationCell getCell(int rowIndex, int columnIndex)
    {
        WorksheetRow row = (WorksheetRow) sheet.getRow(rowIndex);
        if (row == null)
        {
            return null;
        }
        SheetCell cell = (SheetCell) row.getCellOrNull(columnIndex);
        // A missing row or cell gives null, and each found cell gets a new adapter.
        return cell == null ? null : new EvaluationCellAdapter(cell, this);
    }
}
