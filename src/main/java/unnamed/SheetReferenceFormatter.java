/*
 * Turns an extern sheet index and a cell reference into prefixed reference text. It asks the
 * workbook for an external sheet first and otherwise for the local sheet name, and
 * SheetNameFormatter writes the prefix.
 */
package unnamed;

import org.apache.poi.hssf.record.formula.SheetNameFormatter;
import org.apache.poi.ss.formula.EvaluationWorkbook.ExternalSheet;
import org.apache.poi.ss.formula.FormulaRenderingWorkbook;

/**
 * Prefixes a reference with its sheet name (and workbook name, for an
 * external sheet) for the given extern sheet index.
 */
public final class SheetReferenceFormatter {
    /**
     * Private, so no instance is ever made.
     */
    private SheetReferenceFormatter() {
        // static methods only - don't instantiate
    }
    
    public static String formatReference(FormulaRenderingWorkbook book, int externSheetIndex,
    		String reference) {
    	
        ExternalSheet externalSheet = book.getExternalSheet(externSheetIndex);
        StringBuffer sb;
        
        if(externalSheet != null) {
            String wbName = externalSheet.getWorkbookName();
            String shName = externalSheet.getSheetName();
            // The lengths plus 4 only set the initial capacity, and the buffer grows if the
            // formatted names need more room.
            sb = new StringBuffer(wbName.length() + shName.length() + reference.length() + 4);
            SheetNameFormatter.appendFormat(sb, wbName, shName);
        } else {
            String shName = book.getSheetNameByExternSheet(externSheetIndex);
            sb = new StringBuffer(shName.length() + reference.length() + 4);
            // An empty sheet name gives "#REF", so the reference A1 becomes "#REF!A1".
            if (shName.length() < 1) {
                sb.append("#REF");
            } else {
                SheetNameFormatter.appendFormat(sb, shName);
            }
        }
        sb.append('!');
        sb.append(reference);
        return sb.toString();
        
    }
}
