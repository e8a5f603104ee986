package unnamed;

import java.text.DecimalFormat;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.usermodel.HSSFDataFormatter;

/**
 * Formats a cell's value as its number format shows it.
 */
public class CellFormatter {

    private final HSSFDataFormatter numbers = new HSSFDataFormatter();

    /** A whole-number format, as used for zip codes, phone and social security numbers. */
    public static DecimalFormat createDecimalFormat(String pattern) {
        DecimalFormat format = new DecimalFormat(pattern);
        format.setParseIntegerOnly(true);
        return format;
    }

    public static DecimalFormat createFormat(String pattern) {
        return createDecimalFormat(pattern);
    }

    public String format(Cell cell) {
        return formatCellValue(cell);
    }

    public String formatCell(Cell cell) {
        return formatCellValue(cell);
    }

    /**
     * Numbers through their number format, text as it is, TRUE/FALSE, error codes as #NAME? etc.;
     * a formula shows its cached result. A blank or missing cell gives "".
     */
    public String formatCellValue(Cell cell) {
        if (cell == null) {
            return "";
        }
        int type = cell.getCellType();
        if (type == 2) {
            type = cell.getCachedResultType();
        }
        switch (type) {
            case 0:
                CellFormatSource style = cell.getStyle();
                double value = cell.getNumericValue();
                if (style == null) {
                    return numbers.formatRawCellContents(value, 0, "General");
                }
                return numbers.formatRawCellContents(value, style.getAlignment(), style.getFormulaText());
            case 1:
                // A .xlsx cell's getStringValue gives its formula; getStringCellValue the cached text.
                String s = cell instanceof SheetCell ? ((SheetCell) cell).getStringCellValue() : cell.getStringValue();
                return s == null ? "" : s;
            case 4:
                return cell.getBooleanValue() ? "TRUE" : "FALSE";
            case 5:
                return ErrorEval.getText(cell.getErrorValue());
            default:
                return "";
        }
    }
}
