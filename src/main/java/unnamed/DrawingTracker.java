package unnamed;

import java.util.Iterator;

import org.apache.poi.hssf.record.formula.eval.BoolEval;
import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.ss.formula.WorkbookEvaluator;

/**
 * Recalculates the formula cells of an .xls workbook: each formula's result becomes the cell's
 * cached value. The .xlsx twin is FormulaCalculator.
 */
public class DrawingTracker {

    private final WorkbookFormulaAdapter adapter;
    private final WorkbookEvaluator evaluator;

    private volatile boolean cancelRequested = false;

    public DrawingTracker(Workbook book) {
        FunctionRegistry.install();
        adapter = WorkbookFormulaAdapter.create(book);
        evaluator = new WorkbookEvaluator(adapter);
    }

    /**
     * Evaluates every formula cell of every sheet. A cancel stops before the next cell; a cell
     * whose formula fails shows "#ERROR".
     */
    public static void evaluateAll(Workbook book, DrawingTracker tracker) {
        tracker.resetCancel();
        for (int si = 0; si < book.getSheetCount(); si++) {
            SheetImpl sheet = book.getSheetAt(si);
            for (Iterator rows = sheet.getRowIterator(); rows.hasNext();) {
                SheetRow row = (SheetRow) rows.next();
                for (Iterator cells = row.cellIterator(); cells.hasNext();) {
                    PoiCell cell = (PoiCell) cells.next();
                    if (cell.getCellType() != 2) {
                        continue;
                    }
                    if (tracker.isCancelled()) {
                        tracker.clearCache();
                        return;
                    }
                    try {
                        tracker.evaluateCell(cell);
                    } catch (RuntimeException e) {
                        cell.setRichText(new Expression("#ERROR"));
                    }
                }
            }
        }
        tracker.clearCache();
    }

    /** Evaluates one formula cell and stores the result as its cached value. */
    public void evaluateCell(PoiCell cell) {
        ValueEval eval = evaluator.evaluate(adapter.getEvaluationCell(cell));
        if (eval instanceof NumberEval) {
            cell.setNumericValue(((NumberEval) eval).getNumberValue());
        } else if (eval instanceof BoolEval) {
            cell.setBooleanValue(((BoolEval) eval).getBooleanValue());
        } else if (eval instanceof StringEval) {
            cell.setRichText(new Expression(((StringEval) eval).getStringValue()));
        } else if (eval instanceof ErrorEval) {
            cell.setErrorValue((byte) ((ErrorEval) eval).getErrorCode());
        } else {
            throw new RuntimeException("Unexpected eval class (" + eval.getClass().getName() + ")");
        }
    }

    /** Forgets cached results, so that changed cells are read again. */
    public void clearCache() {
        evaluator.clearAllCachedResultValues();
    }

    public synchronized void requestCancel() {
        cancelRequested = true;
    }

    public synchronized boolean isCancelled() {
        return cancelRequested;
    }

    public synchronized void resetCancel() {
        cancelRequested = false;
    }
}
