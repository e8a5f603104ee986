package unnamed;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * Spreadsheet date serials (days since 1900, or 1904) and date number formats.
 */
public final class DateSerials {

    private DateSerials() {
    }

    public static double calendarToSerial(Calendar date, boolean use1904windowing) {
        return HSSFDateUtil.getExcelDate(date, use1904windowing);
    }

    /** The serial of a calendar's day and time, in the 1900 date system. */
    public static double toDateSerial(Calendar date) {
        return HSSFDateUtil.getExcelDate(date, false);
    }

    /** The fraction of a day that a calendar's time of day is; its date is ignored. */
    public static double toTimeSerial(Calendar time) {
        long millis = ((time.get(Calendar.HOUR_OF_DAY) * 60L + time.get(Calendar.MINUTE)) * 60L
                + time.get(Calendar.SECOND)) * 1000L + time.get(Calendar.MILLISECOND);
        return millis / 86400000.0;
    }

    public static Date toJavaDate(double serial, boolean use1904windowing) {
        return HSSFDateUtil.getJavaDate(serial, use1904windowing);
    }

    public static Date toDate(double serial, boolean use1904windowing) {
        return toJavaDate(serial, use1904windowing);
    }

    public static void setCalendar(GregorianCalendar calendar, int wholeDays, int millisecondsInDay,
            boolean use1904windowing) {
        HSSFDateUtil.setCalendar(calendar, wholeDays, millisecondsInDay, use1904windowing);
    }

    /** Whether a number format (by index and text) shows a date or a time. */
    public static boolean isDateTimeFormat(int formatIndex, String formatString) {
        return formatString != null && HSSFDateUtil.isADateFormat(formatIndex, formatString);
    }

    public static boolean matchesFormat(int formatIndex, String formatString) {
        return isDateTimeFormat(formatIndex, formatString);
    }

    /** A numeric cell (or formula with a numeric result) whose format is a date format. */
    public static boolean isDateFormatted(Cell cell) {
        if (cell == null) {
            return false;
        }
        int type = cell.getCellType();
        if (type == 2) {
            type = cell.getCachedResultType();
        }
        if (type != 0) {
            return false;
        }
        CellFormatSource style = cell.getStyle();
        if (style == null) {
            return false;
        }
        return HSSFDateUtil.isValidExcelDate(cell.getNumericValue())
                && isDateTimeFormat(style.getAlignment(), style.getFormulaText());
    }

    public static boolean isCellDateFormatted(PoiCell cell) {
        return isDateFormatted(cell);
    }
}
