/*
 * Locale helpers for spreadsheet formulas. They derive the decimal and list separators from the
 * default locale, and give TODAY or NOW formulas a date format when their style is General.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class FormulaUtil {
    public static char getListSeparator() {
        // ',' where the decimal separator is '.', otherwise ';'
        return getDecimalSeparator() == '.' ? ',' : ';';
    }

    public static void applyDateDefaults(Cell cell) {
        // The match is a case-insensitive substring test on the formula text; a formula containing
        // both calls gets the TODAY format, because NOW is checked only in the else branch. A null
        // formula or format text throws NullPointerException.
        if (cell.getFormula().toLowerCase().contains("today(") && cell.getStyle() != null && cell.getStyle().getFormulaText().equalsIgnoreCase("General")) {
            // Uses entry 0 of CellFormats.dateFormats for TODAY and entry 12 for NOW, each
            // converted by localizedPatternToExcel.
            cell.setFormatCode(CellFormats.localizedPatternToExcel((String) CellFormats.dateFormats.get(0)));
        } else if (cell.getFormula().toLowerCase().contains("now(") && cell.getStyle() != null && cell.getStyle().getFormulaText().equalsIgnoreCase("General")) {
            cell.setFormatCode(CellFormats.localizedPatternToExcel((String) CellFormats.dateFormats.get(12)));
        }
    }

    public static char getDecimalSeparator() {
        // Reads the default locale on every call, so a change to the default takes effect at once;
        // for example, German gives ',' and therefore ';' as the list separator.
        DecimalFormatSymbols symbol = new DecimalFormatSymbols(Locale.getDefault());
        char separator = symbol.getDecimalSeparator();

        return separator;
    }
}
