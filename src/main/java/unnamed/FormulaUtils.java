/*
 * Converts spreadsheet formulas between text and token arrays using the formula parser and
 * renderer. Each call wraps the given model in an adapter first: a Workbook gets a
 * WorkbookFormulaAdapter, and any other model an EvaluationWorkbookAdapter.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaParsingWorkbook;
import org.apache.poi.ss.formula.FormulaRenderer;

public final class FormulaUtils
{
    private FormulaUtils() {
    }
    
    /**
     * Always renders through the Workbook adapter, whatever parsing path produced the tokens.
     */
    public static String renderFormula(final Workbook workbook, final Ptg[] ptgs) {
        return FormulaRenderer.toFormulaString(WorkbookFormulaAdapter.create(workbook), ptgs);
    }
    
    private static FormulaParsingWorkbook toParsingWorkbook(final WorkbookModel workbookModel) {
        // Any model that is not a Workbook is cast to SpreadsheetDocument, so any other type
        // throws ClassCastException.
        return (workbookModel instanceof Workbook) ? WorkbookFormulaAdapter.create((Workbook)workbookModel) : EvaluationWorkbookAdapter.create((SpreadsheetDocument)workbookModel);
    }
    
    /**
     * The shorter overloads pass formula type 0 and sheet index -1 to the full overload.
     */
    public static Ptg[] parseFormula(final String formula, final WorkbookModel workbookModel) {
        return parseFormula(formula, workbookModel, 0);
    }
    
    public static Ptg[] parseFormula(final String formula, final WorkbookModel workbookModel, final int formulaType) {
        return parseFormula(formula, workbookModel, formulaType, -1);
    }
    
    /**
     * Only formula and formulaType reach FormulaParser.parse, after the model is adapted.
     */
    public static Ptg[] parseFormula(final String formula, final WorkbookModel workbookModel, final int formulaType, final int sheetIndex) {
        return FormulaParser.parse(formula, toParsingWorkbook(workbookModel), formulaType);
    }
}
