/*
 * Formats the current date or time with one of thirteen fixed patterns, chosen by index.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormats {
    private static final String[] DATE_PATTERNS =
        new String[] { "MM/dd/yy", "EEEE, MMMM dd, yyyy", "dd MMMM yyyy",
                "MMMM dd, yyyy", "dd-MMM-yy", "MMMM yy", "MMM-yy",
                "MM/dd/yy h:mm a", "MM/dd/yy h:mm:ss a", "HH:mm", "HH:mm:ss",
                "h:mm a", "h:mm:ss a" };

    public static String formatNow(int i) {
        // Any index outside 0..12 falls back to pattern 0, so formatNow(20) gives the MM/dd/yy
        // form, just as formatNow(0) does.
        if (i < 0 || i > 12) {
            i = 0;
        }
        String str = DATE_PATTERNS[i];
        return new SimpleDateFormat(str).format(new Date());
    }
}
