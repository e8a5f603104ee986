package unnamed;

import org.apache.poi.hssf.record.formula.eval.BoolEval;
import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.ss.formula.WorkbookEvaluator;

public class FormulaCalculator
{
    private WorkbookEvaluator evaluator;

    /**
     * One flag per calculator, so a cancel stops only the evaluateAll loop run with this instance.
     * volatile makes the change visible across threads.
     */
    private volatile boolean cancelRequested = false;

    public FormulaCalculator( SpreadsheetDocument sprDoc )
    {
        evaluator = new WorkbookEvaluator( EvaluationWorkbookAdapter.create( sprDoc ) );
    }

    /**
     * Takes a CellValue and applies it to a cell.
     * @param cell the cell where the value should be applied
     * @param value the value which should be used
     */
    private static void applyResult( Cell cell, CellValue value )
    {
        // Booleans are stored as the text "true" or "false". Any type other than 0, 1, 4 or 5
        // throws before the cell is touched. After a handled result the cell type is set to 2, one
        // of the types evaluateAll selects, so the cell is evaluated again on the next pass.
        int type = value.getType();
        switch( type )
        {
            case 0: // numeric
                cell.setNumericValue(value.getNumberValue());
                break;

            case 1: // string
                cell.setCellValue(value.getStringValue());
                ((SheetCell)cell).setValueInternal(value.getStringValue());
                break;

            case 4: // boolean
                cell.setCellValue(value.getBoolValue() ? "true" : "false");
                break;

            case 5: // error
                cell.setErrorValue(value.getErrorCode());
                break;

            default:
                throw new IllegalStateException("Unexpected cell value type (" + type + ")");
        }

        ((SheetCell)cell).setType(2);
    }

    /**
     * Tries to evaluate all formulas in a spreadsheet
     * @param sprDoc the spreadsheet document we are working with.
     */
    public static void evaluateAll( SpreadsheetDocument sprDoc, FormulaCalculator calculator )
    {
        // The flag is cleared first, so a cancel requested before this call is discarded.
        calculator.resetCancel();
        // Sheets 0 up to getSheetCount() exclusive are visited. Null sheets, rows and cells
        // are skipped.
        int sheetCount = sprDoc.getSheetCount();
        for( int si = 0; si < sheetCount; si++ )
        {
            WorksheetModel ss = (WorksheetModel) sprDoc.getSheet( si );
            if (ss == null)
                continue;
            int firstRowNum = ss.getFirstRowIndex();
            int lastRowNum  = ss.getLastRow();

            // Both the row bounds and the cell bounds are inclusive.
            for( int rri = firstRowNum; rri <= lastRowNum; rri++ )
            {
                WorksheetRow row = (WorksheetRow) ss.getRow( rri );
                if( row == null )
                    continue;
                short firstCellNum = row.getFirstCellNum();
                short lastCellNum  = row.getColumn();

                for( int rci = firstCellNum; rci <= lastCellNum; rci++ )
                {
                    SheetCell cell = (SheetCell) row.getCellOrNull( rci );
                    if( cell == null )
                        continue;
                    if( cell.getCellType() == 2 ||
                                 cell.getCellType() == 5 ||
                                 cell.getCellType() == 4 )
                    {
                        try
                        {
                            // Checked before each formula cell, so cells already evaluated keep
                            // their new values after a cancel. The cache is cleared on both exits.
                            if (calculator.isCancelled())
                            {
                                calculator.clearCache();
                                return;
                            }
                            calculator.evaluateCellType( cell );
                        }
                        catch (RuntimeException e)
                        {
                            // Parse failures (the library's parse exception is a runtime one) and
                            // any other runtime failure, including an unexpected result class,
                            // leave "#ERROR" as text with type 2, and the loop continues.
                            cell.setCellValue( "#ERROR" );
                            cell.setType( 2 );
                        }
                    }
                }
            }
        }
        calculator.clearCache();
    }

    /** Evaluates the formula of a cell; numeric results get the date defaults applied */
    private CellValue evaluateCell(Cell cell)
    {
        ValueEval eval = evaluator.evaluate(new EvaluationCellAdapter((SheetCell)cell));
        CellValue value;
        if (eval instanceof NumberEval)
        {
            NumberEval n = (NumberEval) eval;
            // Date defaults are applied only for numeric results, before the value is built.
            FormulaUtil.applyDateDefaults(cell);
            value = new CellValue(n.getNumberValue());
        }
        else if (eval instanceof BoolEval)
        {
            BoolEval b = (BoolEval) eval;
            value = CellValue.ofBoolean(b.getBooleanValue());
        }
        else if (eval instanceof StringEval)
        {
            StringEval s = (StringEval) eval;
            value = new CellValue(s.getStringValue());
        }
        else if (eval instanceof ErrorEval)
        {
            ErrorEval e = (ErrorEval) eval;
            value = CellValue.ofError(e.getErrorCode());
        }
        else
            throw new RuntimeException("Unexpected eval class (" + eval.getClass().getName() + ")");
        return value;
    }

    /**
     * Evaluates the cell contents
     * @param cell the cell we want to evaluate
     * @return the resulting cell type, or -1 if the cell was not evaluated
     */
    public int evaluateCellType( Cell cell )
    {
        // -1 means the cell was null or not of type 2, 4 or 5; otherwise the CellValue type code
        // is returned.
        int returnType = -1;

        if( cell != null )
        {
            if( cell.getCellType() == 2
             || cell.getCellType() == 4
             || cell.getCellType() == 5 )
            {
                // perform evaluation
                CellValue result = evaluateCell( cell );
                applyResult(cell, result);
                returnType = result.getType();
            }
        }
        return returnType;
    }

    public void clearCache()
    {
        evaluator.clearAllCachedResultValues();
    }

    /**
     * Stop any currently running recalc requests
     */
    public synchronized void requestCancel()
    {
        cancelRequested = true;
    }

    public synchronized boolean isCancelled()
    {

        return cancelRequested;

    }

    public synchronized void resetCancel()
    {
        cancelRequested = false;
    }
}
