/*
 * Formula function taking two or three arguments. The first two become date serial numbers, and
 * the optional third is an integer basis that defaults to 0. All three go to
 * DayCountFractions.yearFraction, whose value is returned as a NumberEval. Text arguments are
 * tried first as numbers and then as slash-separated year/month/day dates. Any EvaluationException
 * raised while converting is returned as its error value instead of being thrown.
 */
package unnamed;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

import org.apache.poi.hssf.record.formula.eval.ErrorEval;
import org.apache.poi.hssf.record.formula.eval.Eval;
import org.apache.poi.hssf.record.formula.eval.EvaluationException;
import org.apache.poi.hssf.record.formula.eval.NumberEval;
import org.apache.poi.hssf.record.formula.eval.OperandResolver;
import org.apache.poi.hssf.record.formula.eval.StringEval;
import org.apache.poi.hssf.record.formula.eval.ValueEval;
import org.apache.poi.hssf.record.formula.functions.FreeRefFunction;
import org.apache.poi.ss.formula.EvaluationWorkbook;

public final class Days360Function implements FreeRefFunction {
    public static final FreeRefFunction INSTANCE = new Days360Function();

    private Days360Function() {
        // do nothing
    }

    private static double evalToDouble(Eval eval, int srcCellRow, int srcCellCol) throws EvaluationException {
        ValueEval ve = OperandResolver.getSingleValue(eval, srcCellRow, (short) srcCellCol);
        double dd;
        // A numeric string such as "45000" is used as is; only text that does not parse as a
        // number goes through parseDateText and DateSerials.calendarToSerial.
        if (ve instanceof StringEval) {
            // Strings are parsed as numbers, or else as dates
            String stringValue = ((StringEval) ve).getStringValue();
            Double d = OperandResolver.parseDouble(stringValue);
            if (d == null) {
                // try as date format
                dd = DateSerials.calendarToSerial(parseDateText(stringValue), false);
            } else {
                dd = d.doubleValue();
            }
        } else {
            dd = OperandResolver.coerceValueToDouble(ve);
        }
        return dd;
    }

    private static Calendar makeDate(int y, int m, int d) throws EvaluationException {
        if (m < 1 || m > 12) {
            throw new EvaluationException(ErrorEval.VALUE_INVALID);
        }
        // The calendar starts on day 1, so getActualMaximum reflects the requested month before
        // the day is checked. For example, 2023/2/29 fails because February 2023 has 28 days,
        // while 2024/2/29 passes. Milliseconds are zeroed so the serial carries no leftover time.
        Calendar gc = new GregorianCalendar(y, m - 1, 1, 0, 0, 0);
        gc.set(Calendar.MILLISECOND, 0);
        int maxd = gc.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (d < 1 || d > maxd) {
            throw new EvaluationException(ErrorEval.VALUE_INVALID);
        }
        gc.set(Calendar.DAY_OF_MONTH, d);
        return gc;
    }

    private static Calendar parseDateText(String text) throws EvaluationException {
        String[] pieces = Pattern.compile("/").split(text);
        if (pieces.length != 3) {
            throw new EvaluationException(ErrorEval.VALUE_INVALID);
        }
        String dayStr = pieces[2];
        // Anything after the first space in the day piece is dropped, so "2024/3/15 10:30" yields
        // day 15. A space at position 0 is not cut, and the integer parse then fails.
        int timeSeparatorPos = dayStr.indexOf(' ');
        if (timeSeparatorPos > 0) {
            dayStr = dayStr.substring(0, timeSeparatorPos);
        }
        int yyyy, mm, dd;
        try {
            yyyy = Integer.parseInt(pieces[0]);
            mm = Integer.parseInt(pieces[1]);
            dd = Integer.parseInt(dayStr);
        } catch (NumberFormatException e) {
            throw new EvaluationException(ErrorEval.VALUE_INVALID);
        }

        if (yyyy < 0 || mm < 0 || dd < 0 || (yyyy > 12 && mm > 12 && dd > 12)) {
            throw new EvaluationException(ErrorEval.VALUE_INVALID);
        }
        // A year outside 1900 to 9998 raises a RuntimeException rather than an
        // EvaluationException, so evaluate's catch does not turn it into an error value. For
        // example, "15/3/2024" passes the previous check but ends here with year 15.
        if (yyyy < 1900 || yyyy >= 9999) {
            throw new RuntimeException("Unable to determine date format for text '" + text + "'");
        }
        // i.e. yyyy/mm/dd
        return makeDate(yyyy, mm, dd);
    }

    private static int evalToInt(Eval eval, int srcCellRow, int srcCellCol) throws EvaluationException {
        ValueEval ve = OperandResolver.getSingleValue(eval, srcCellRow, (short) srcCellCol);
        return OperandResolver.coerceValueToInt(ve);
    }


    public ValueEval evaluate(Eval[] args, EvaluationWorkbook workbook, int sheetIndex, int srcCellRow, int srcCellCol) {
        try {
            int basis;
            switch (args.length) {
                case 2:
                    basis = 0;
                    break;
                case 3:
                    // The basis is read before the dates, so a bad basis reports its error first.
                    basis = evalToInt(args[2], srcCellRow, srcCellCol);
                    break;
                default:
                    return ErrorEval.VALUE_INVALID;
            }
            double startDateVal = evalToDouble(args[0], srcCellRow, srcCellCol);
            double endDateVal = evalToDouble(args[1], srcCellRow, srcCellCol);
            double result = DayCountFractions.yearFraction(startDateVal, endDateVal, basis);
            return new NumberEval(result);
        } catch (EvaluationException e) {
            return e.getErrorEval();
        }
    }
}
