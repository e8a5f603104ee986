/*
 * Lets POI parse, render and evaluate the formulas of a SpreadsheetDocument. The parser resolves
 * sheet names through getExternalSheetIndex, and the evaluator fetches sheets through getSheet and
 * tokens through getFormulaTokens. Every sheet lookup goes straight to the document by index or
 * name, and the adapter keeps no state besides the document.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.NamePtg;
import org.apache.poi.hssf.record.formula.NameXPtg;
import org.apache.poi.hssf.record.formula.Ptg;
import org.apache.poi.ss.formula.EvaluationCell;
import org.apache.poi.ss.formula.EvaluationName;
import org.apache.poi.ss.formula.EvaluationSheet;
import org.apache.poi.ss.formula.EvaluationWorkbook;
import org.apache.poi.ss.formula.FormulaParser;
import org.apache.poi.ss.formula.FormulaParsingWorkbook;
import org.apache.poi.ss.formula.FormulaRenderingWorkbook;

/**
 * An .xlsx workbook as POI's formula parser, renderer and evaluator see it. A sheet reference's
 * extern index is the sheet's index; defined names are not known.
 */
public final class EvaluationWorkbookAdapter implements FormulaRenderingWorkbook, FormulaParsingWorkbook,
        EvaluationWorkbook {

    private final SpreadsheetDocument document;

    private EvaluationWorkbookAdapter(SpreadsheetDocument document) {
        this.document = document;
    }

    /**
     * A null document yields null instead of an adapter, so callers must check the result.
     */
    public static EvaluationWorkbookAdapter create(SpreadsheetDocument document) {
        return document == null ? null : new EvaluationWorkbookAdapter(document);
    }

    @Override
    public EvaluationName getName(String name) {
        return null;
    }

    @Override
    public EvaluationName getName(NamePtg namePtg) {
        return null;
    }

    @Override
    public String getNameText(NamePtg namePtg) {
        // No names are known, so every name token renders as Excel's unknown-name error text.
        return "#NAME?";
    }

    @Override
    public NameXPtg getNameXPtg(String name) {
        return null;
    }

    @Override
    public String resolveNameXText(NameXPtg ptg) {
        return "#REF!";
    }

    @Override
    public ExternalSheet getExternalSheet(int externSheetIndex) {
        return null;
    }

    @Override
    public String getSheetNameByExternSheet(int externSheetIndex) {
        return document.getSheetName(externSheetIndex);
    }

    @Override
    public int getExternalSheetIndex(String sheetName) {
        return document.indexOfSheet(sheetName);
    }

    @Override
    public int getExternalSheetIndex(String workbookName, String sheetName) {
        // A reference to a sheet in another workbook makes parsing fail.
        throw new RuntimeException("References to other workbooks are not supported");
    }

    @Override
    public int convertFromExternSheetIndex(int externSheetIndex) {
        // This mapping returns its input unchanged: for example, a sheet at index 1 has extern
        // index 1.
        return externSheetIndex;
    }

    @Override
    public String getSheetName(int sheetIndex) {
        return document.getSheetName(sheetIndex);
    }

    @Override
    public int getSheetIndex(String sheetName) {
        return document.indexOfSheet(sheetName);
    }

    @Override
    public int getSheetIndex(EvaluationSheet sheet) {
        // Only sheets wrapped by SheetEvaluationWrapper are accepted. Tables are matched by
        // reference because getSheet makes a new wrapper on each call.
        TableData table = ((SheetEvaluationWrapper) sheet).getSheet();
        for (int i = 0; i < document.getSheetCount(); i++) {
            if (document.getSheet(i) == table) {
                return i;
            }
        }
        // Returns -1 when the table is not one of the document's sheets.
        return -1;
    }

    @Override
    public EvaluationSheet getSheet(int sheetIndex) {
        return new SheetEvaluationWrapper(document.getSheet(sheetIndex));
    }

    /** Formulas are kept as text in the model, so they are parsed here. */
    @Override
    public Ptg[] getFormulaTokens(EvaluationCell cell) {
        // Parses again on every call. Passing this adapter lets sheet names in the formula text
        // resolve to sheet indices.
        return FormulaParser.parse(((EvaluationCellAdapter) cell).getCell().getFormula(), this);
    }
}
