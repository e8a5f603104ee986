/*
 * Builds a small .xls workbook in memory, writes one row of formulas into it, reads it back as the
 * project's Workbook, recalculates it and compares each result's shown text. Every test depends on
 * the fixed data in evaluate: Data!A1:A3 holds 2, 4 and 9, Data!B1:B3 the words two, four and
 * nine, and Other!A1 holds 10.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recalculation of an .xls workbook's formulas, with the project's own functions. */
@RunWith(RobolectricTestRunner.class)
public class FormulaEvaluationTest {

    private static String[] evaluate(String... formulas) throws Exception {
        HSSFWorkbook wb = new HSSFWorkbook();
        HSSFSheet s = wb.createSheet("Data");
        double[] numbers = {2, 4, 9};
        String[] names = {"two", "four", "nine"};
        for (int i = 0; i < numbers.length; i++) {
            HSSFRow r = s.createRow(i);
            r.createCell((short) 0).setCellValue(numbers[i]);
            r.createCell((short) 1).setCellValue(new HSSFRichTextString(names[i]));
        }
        HSSFRow other = wb.createSheet("Other").createRow(0);
        other.createCell((short) 0).setCellValue(10);
        HSSFRow f = s.createRow(5);
        for (int i = 0; i < formulas.length; i++) {
            f.createCell((short) i).setCellFormula(formulas[i]);
        }
        // The book is round-tripped through .xls bytes, so the formulas are evaluated as the
        // project reads them from a file.
        Workbook book = XlsWorkbookTest.read(XlsWorkbookTest.xls(wb));
        DrawingTracker.evaluateAll(book, new DrawingTracker(book));
        String[] result = new String[formulas.length];
        for (int i = 0; i < formulas.length; i++) {
            result[i] = XlsWorkbookTest.text(book, 0, 5, i);
        }
        return result;
    }

    @Test
    public void aggregatesLookupsAndConditions() throws Exception {
        String[] r = evaluate("SUM(A1:A3)", "AVERAGE(A1:A3)", "IF(A1>3,\"big\",\"small\")",
                "VLOOKUP(4,A1:B3,2,FALSE)", "Other!A1+A1", "MAX(A1:A3)-MIN(A1:A3)");
        // Worked from 2, 4 and 9: the sum is 15 and the mean 5; 2>3 is false, giving small; 4
        // matches the second row, giving four; 10 plus 2 is 12; and 9 minus 2 is 7.
        assertEquals("15|5|small|four|12|7", String.join("|", r));
    }

    @Test
    public void sumOfBlankCellsIsZero() throws Exception {
        // Column C is never created, so the range holds no cells and the sum stays 0.
        assertEquals("0", evaluate("SUM(C1:C3)")[0]);
    }

    @Test
    public void projectFunctions() throws Exception {
        // 39814 is 2009-01-01, a Thursday.
        String[] r = evaluate("WEEKDAY(39814)", "WEEKDAY(39814,2)", "TIMEVALUE(\"6:00 PM\")", "VAR(A1:A3)",
                "VARP(A1:A3)", "STDEVP(A1:A3)");
        // The mean is 5, and the squared deviations 9, 1 and 16 sum to 26. VAR divides that by 2
        // to give 13, VARP divides it by 3 and shows ten decimals, and STDEVP is the root of that.
        // 6 PM is three quarters of a day.
        assertEquals("5|4|0.75|13|8.6666666667|2.9439202888", String.join("|", r));
    }

    @Test
    public void weekdayOfTypeThreeCountsMondayAsZero() throws Exception {
        // 39814 is a Thursday, 39817 the Sunday after it.
        String[] r = evaluate("WEEKDAY(39814,3)", "WEEKDAY(39817,3)");
        assertEquals("3|6", String.join("|", r));
    }

    @Test
    public void errorsAndTextResults() throws Exception {
        String[] r = evaluate("1/0", "B1&B2", "SQRT(-1)", "LEN(B3)");
        // LEN counts the four letters of B3, nine.
        assertEquals("#DIV/0!|twofour|#NUM!|4", String.join("|", r));
    }
}
