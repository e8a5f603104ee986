package unnamed;

import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * Time values of the worksheet functions.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * The day fraction of a time text such as "6:30 PM" or "18:30:15"; text that is no time
     * throws IllegalArgumentException.
     */
    public static double parseTime(String text) {
        try {
            return CellFormats.parseTime(text);
        } catch (Exception e) {
            throw new IllegalArgumentException("Not a time: " + text);
        }
    }

    /** The date of a serial in the 1900 date system. */
    public static Date toDate(double serial) {
        return HSSFDateUtil.getJavaDate(serial, false);
    }
}
