/*
 * Builds Excel number-format strings and turns typed date and time text into doubles. The format
 * builders first make a digit pattern such as "#,##0.00" from a decimal count of 0 to 30. They
 * then add negative-number sections, or, for currencies, pick one of several accounting layouts by
 * the type code ExcelLocales gives for an LCID. parseDateTime splits text at its last space, sends
 * the pieces to parseDate and parseTime, and adds their results; both hand a GregorianCalendar to
 * DateSerials. Java date patterns and Excel date formats are converted both ways, and the two
 * static pattern lists are looked up by position.
 */
package unnamed;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * All members are static; the only shared state is the two pattern lists.
 */
public class CellFormats {

    /**
     * Java SimpleDateFormat patterns addressed by position through formatDate and
     * indexOfDateFormat; 17 entries, with "M/d/yyyy" at both 0 and 15, so a lookup of that pattern
     * yields 0. Built by Arrays.asList, so entries can be replaced but the size is fixed.
     */
    public static List dateFormats;
    /**
     * Time and date-time patterns used by formatTime and indexOfTimeFormat, 8 entries; the two
     * "M/d/yy" date-time patterns also appear in dateFormats.
     */
    public static List timeFormats;

    static {
        dateFormats = Arrays.asList("M/d/yyyy", "EEEE, MMMM dd, yyyy",
                "M/d", "M/d/yy", "MM/dd/yy", "d-MMM", "d-MMM-yy",
                "dd-MMM-yy", "MMM-yy", "MMMM-yy", "MMMM d, yyyy",
                "M/d/yy h:mm a", "M/d/yy H:mm", "MMMMM", "MMMMM-yy", "M/d/yyyy", "d-MMM-yyyy");
        timeFormats = Arrays.asList("H:mm", "h:mm a", "H:mm:ss", "h:mm:ss a",
                "mm:ss.0", "[h]:mm:ss", "M/d/yy h:mm a", "M/d/yy H:mm");
    }

    /**
     * Splits at the last space and, when a time part is present, returns the date value plus the
     * time value. For "3/14/2021 1:30 PM" the last word PM marks a 12-hour time, so the split
     * moves back one more space, giving parseDate("3/14/2021") + parseTime("1:30 PM"). Text with
     * no space goes whole to parseTime if it has a colon, else to parseDate. Outer blanks are
     * trimmed first; a null argument throws NullPointerException.
     */
    public static double parseDateTime(String stringVal) throws Exception {
        stringVal = stringVal.trim();
        int lastSpaceIndex = stringVal.lastIndexOf(' ');
        double value;
        if (lastSpaceIndex == -1) { // just one part
            if (stringVal.contains(":"))
                value = parseTime(stringVal);
            else
                value = parseDate(stringVal);
        } else {  // find whether last part is AM/PM
            String suspect = stringVal.substring(lastSpaceIndex + 1);
            boolean hasAMPM = false;
            if (suspect.equalsIgnoreCase("A") || suspect.equalsIgnoreCase("AM") ||
                    suspect.equalsIgnoreCase("P") || suspect.equalsIgnoreCase("PM")) {
                hasAMPM = true;
                // Steps back to the space before the time so the time keeps its AM/PM word; for
                // "1:30 PM" no earlier space exists and the whole text is read as a time.
                lastSpaceIndex = stringVal.lastIndexOf(' ', lastSpaceIndex - 1);
                if (lastSpaceIndex == -1) { // only one part...meaning time
                    value = parseTime(stringVal);
                    return value;
                }
            }
            // A colon anywhere, or an AM/PM word, means the last word is a time; otherwise, as in
            // "Mar 5 2021", the whole text is read as a date.
            if (hasAMPM || stringVal.contains(":")) {
                double part1 = parseDate(stringVal.substring(0, lastSpaceIndex));
                double part2 = parseTime(stringVal.substring(lastSpaceIndex + 1));
                value = part1 + part2;
            } else {
                value = parseDate(stringVal);
            }
        }
        return value;
    }

    public static String generalFormat() {
        return "General";
    }

    /**
     * Builds a percent pattern with the given digits after the point: 2 gives "0.00%", 0 gives
     * "0%"; values outside 0 to 30 throw IllegalArgumentException.
     */
    public static String percentFormat(int decimal) {
        if (decimal < 0)
            throw new IllegalArgumentException("Negative number of decimal places is not allowed!!");
        if (decimal > 30)
            throw new IllegalArgumentException("Number of decimal places more than 30 is not allowed!!");

        StringBuilder formatBuilder = new StringBuilder();
        formatBuilder.append("0");
        if (decimal > 0) formatBuilder.append(".");
        for (int j = 0; j < decimal; j++) {
            formatBuilder.append("0");
        }
        formatBuilder.append("%");
        return formatBuilder.toString();
    }

    /**
     * A currency of "No" gives a plain grouped number via numberFormat. Otherwise the grouped
     * digit pattern is placed before or after the currency depending on
     * ExcelLocales.isPrefixedType, and negativeStyle adds the same second section as numberFormat.
     * A null currency throws NullPointerException at the equals call.
     */
    public static String buildCurrencyFormat(int decimal, int negativeStyle, String currency, boolean alternate, int lcid) {
        int exceltype = ExcelLocales.excelTypeFor(lcid);
        String formatString;
        if (currency.equals("No")) {
            formatString = numberFormat(decimal, true, negativeStyle);
        } else {
            if (decimal < 0) {
                throw new IllegalArgumentException("Negative number of decimal places is not allowed!!");
            }
            if (decimal > 30) {
                throw new IllegalArgumentException("Number of decimal places more than 30 is not allowed!!");
            }
            StringBuilder sbFormat = new StringBuilder();
            sbFormat.append("#,##");
            sbFormat.append("0");
            if (decimal > 0) {
                sbFormat.append(".");
            }
            for (int j = 0; j < decimal; j++) {
                sbFormat.append("0");
            }
            String decival = sbFormat.toString();
            StringBuilder tempBuilder = new StringBuilder();
            // Prefixed layout: alternate quotes the symbol, giving "€"#,##0.00; an lcid other than
            // -1 adds the lcid in upper-case hex, so 1031 gives [$€-407]#,##0.00; with -1 the tag
            // goes after the digits instead, as #,##0.00\ [$€].
            if (ExcelLocales.isPrefixedType(exceltype)) {

                if (alternate) {
                    tempBuilder.insert(0, "\"" + currency + "\"");
                } else if (lcid != -1) {
                    tempBuilder.insert(0, "[$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]");
                } else {
                    tempBuilder.append("\\ [$" + currency + "]");
                }
                if (alternate)
                    tempBuilder.append(decival);
                else if (lcid != -1)
                    tempBuilder.append(decival);
                else
                    tempBuilder.insert(0, decival);
                // Style 0 and any value outside 1 to 3 leave one section; 1 repeats the positive
                // section after ";[Red]"; 2 and 3 add "_) " padding and a parenthesized negative
                // section, red only for 3.
                if (negativeStyle == 0) {

                } else if (negativeStyle == 1) {
                    String str6 = tempBuilder.toString();
                    tempBuilder.append(";[Red]").append(str6);
                } else if (negativeStyle == 2 || negativeStyle == 3) {
                    String str6 = tempBuilder.toString();
                    tempBuilder.append("_) ;");
                    if (negativeStyle == 3)
                        tempBuilder.append("[Red]");
                    tempBuilder.append("(").append(str6).append(") ");
                }
            } else {
                // Suffix layout: the currency always follows the digits, as #,##0.00"€" when
                // alternate, or #,##0.00\ [$€-407] for lcid 1031.
                String tempcurrency = null;
                if (alternate) {
                    tempcurrency = "\"" + currency + "\"";
                } else if (lcid != -1) {
                    tempcurrency = "\\ [$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]";
                } else {
                    tempcurrency = "\\ [$" + currency + "]";
                }
                tempBuilder.append(decival).append(tempcurrency);
                // Same negative-style sections as in the prefixed branch.
                if (negativeStyle == 0) {

                } else if (negativeStyle == 1) {
                    String str6 = tempBuilder.toString();
                    tempBuilder.append(";[Red]").append(str6);
                } else if (negativeStyle == 2 || negativeStyle == 3) {
                    String str6 = tempBuilder.toString();
                    tempBuilder.append("_) ;");
                    if (negativeStyle == 3)
                        tempBuilder.append("[Red]");
                    tempBuilder.append("(").append(str6).append(") ");
                }
            }
            formatString = tempBuilder.toString();
        }
        return formatString;
    }

    /**
     * Formats the date with the pattern at the given position in dateFormats under the default
     * locale. Only IllegalArgumentException from the pattern is caught and turned into an empty
     * string; an index outside 0 to 16 throws IndexOutOfBoundsException from the list.
     */
    public static String formatDate(int index, Date date) {
        String str = "";
        SimpleDateFormat simpledateformat = null;
        try {
            simpledateformat = new SimpleDateFormat((String) dateFormats.get(index), Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return str;
        }
        str = simpledateformat.format(date);
        return str;
    }

    /**
     * Builds a plain number pattern: separator adds the grouping prefix and decimal sets the zeros
     * after the point, so (2, true, 2) gives "#,##0.00_) ;(#,##0.00) ". The "_) " pads positives
     * by the width of the closing parenthesis so they line up with negatives.
     */
    public static String numberFormat(int decimal, boolean separator, int negativeStyle) {
        if (decimal < 0)
            throw new IllegalArgumentException("Negative number of decimal places is not allowed!!");
        if (decimal > 30)
            throw new IllegalArgumentException("Number of decimal places more than 30 is not allowed!!");

        StringBuilder numberBuilder = new StringBuilder();
        if (separator) numberBuilder.append("#,##");
        numberBuilder.append("0");
        if (decimal > 0) numberBuilder.append(".");
        for (int j = 0; j < decimal; j++) {
            numberBuilder.append("0");
        }
        if (negativeStyle == 0) {

        } else if (negativeStyle == 1) {
            String str = numberBuilder.toString();
            numberBuilder.append(";[Red]").append(str);
        } else if (negativeStyle == 2 || negativeStyle == 3) {
            String str = numberBuilder.toString();
            numberBuilder.append("_) ;");
            if (negativeStyle == 3)
                numberBuilder.append("[Red]");
            numberBuilder.append("(").append(str).append(") ");
        }
        return numberBuilder.toString();
    }

    private static StringBuilder accountingFormat(int decimal, String decival) {
        StringBuilder builder = new StringBuilder();
        String deciExcept = "";
        for (int j = 0; j < decimal; j++) {
            deciExcept = deciExcept + "?";
        }
        builder.insert(0, "_(* " + decival + "_);_(* (" + decival + ");_(* \"-\"" + deciExcept + "_);_(@_)");
        return builder;
    }

    /**
     * The same four sections with the currency before the fill "*": alternate quotes the symbol,
     * an lcid adds a hex locale tag, and -1 uses a bare "[$symbol]" tag. Only the first section
     * differs by branch; the negative, zero and text sections are appended in one step, with the
     * negative's parentheses escaped.
     */
    private static StringBuilder currencyAccountingFormat(int decimal, String currency, boolean alternate, int lcid, String decival) {
        String deciExcept = "";
        for (int j = 0; j < decimal; j++) {
            deciExcept = deciExcept + "?";
        }
        StringBuilder builder = new StringBuilder();
        String tempcurrency = null;
        if (alternate) {
            tempcurrency = "\"" + currency + "\"";
            builder.insert(0, "_(" + tempcurrency + "* ");
            builder.append(decival);
            builder.append("_);");
        } else if (lcid != -1) {
            tempcurrency = "[$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]";
            builder.insert(0, "_(" + tempcurrency + " * " + decival);
            builder.append("_);");
        } else {
            tempcurrency = "[$" + currency + "]";
            builder.insert(0, "_(" + tempcurrency + "\\ * " + decival);
            builder.append("_);");
        }
        builder.append("_(" + tempcurrency + "\\ * \\(" + decival + "\\);_(" + tempcurrency + "\\ * \"-\"" + deciExcept + "_);_(@_)");

        return builder;
    }

    /**
     * Reads a date from up to three parts split on space, comma, slash or hyphen, one of which may
     * be a month name in the default locale. Parts are assigned by position and range: "3/14/2021"
     * gives month 2 (zero-based), day 14, year 2021; "5-Mar-21" gives day 5, month 2, year 2021;
     * "2021/3/14" gives year, month, day. A missing year becomes the current year, a missing day
     * throws, and a part that fits no slot throws a plain Exception.
     */
    public static double parseDate(String valueString) throws Exception {
        if (PoiCell.isNumericString(valueString))
            return Double.parseDouble(valueString);
        String[] parts = Pattern.compile("[ ,/-]").split(valueString);
        // Adjacent separators, as in "Mar 5, 2021", leave empty strings between them; removeAll
        // drops every one.
        ArrayList nonblank = new ArrayList(Arrays.asList(parts));
        nonblank.removeAll(new ArrayList(Arrays.asList("")));
        int size = nonblank.size();
        int month = -1, day = -1, year = -1;
        if (size < 2) throw new Exception("");

        DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());

        // getMonths and getShortMonths each return 13 entries; removing index 12, then index 24 of
        // the shortened list, drops the 13th of each, leaving full names at 0 to 11 and short
        // names at 12 to 23, so index % 12 is the zero-based month: "Mar" at 14 gives 2.
        ArrayList allMonths = new ArrayList(Arrays.asList(dfs.getMonths()));
        allMonths.addAll(Arrays.asList(dfs.getShortMonths()));
        allMonths.remove(12);
        allMonths.remove(24);

        String firstPart = (String) nonblank.get(0);
        if (!PoiCell.isNumericString(firstPart)) {
            // indexOf gives -1 for an unknown name and -1 % 12 stays -1 in Java, so the check
            // below catches it; matching is case-sensitive.
            month = allMonths.indexOf(nonblank.get(0)) % 12;
            if (month == -1) throw new Exception("");
        }
        firstPart = (String) nonblank.get(1);
        if (!PoiCell.isNumericString(firstPart)) {
            // A month name in both of the first two parts is rejected.
            if (month != -1) throw new Exception("");
            month = allMonths.indexOf(nonblank.get(1)) % 12;
            if (month == -1) throw new Exception("");
        }
        String secondPart = null;
        // A third part must be numeric; a month name is accepted only first or second.
        if (size > 2) {
            secondPart = (String) nonblank.get(2);
            if (!PoiCell.isNumericString(secondPart))
                throw new Exception("");
        }
        firstPart = (String) nonblank.get(0);
        String first = null;
        // First numeric part: a month when no name was seen and it is 1 to 12, a day when a name
        // was seen, a year when 1900 or more, otherwise an error, so "13/5/2021" throws.
        if (PoiCell.isNumericString(firstPart)) {
            first = firstPart;
            int firstInt = Integer.parseInt(first);
            if (month == -1 && firstInt > 0 && firstInt <= 12) {
                month = firstInt - 1;
            } else if (month != -1 && firstInt > 0 && firstInt <= 31) {
                day = firstInt;
            } else if (firstInt >= 1900) {
                year = firstInt; //supporting only new dates
            } else {
                throw new Exception("");
            }

        }
        secondPart = (String) nonblank.get(1);
        String second;
        if (PoiCell.isNumericString(secondPart)) {
            second = secondPart;
            int secondInt = Integer.parseInt(second);
            // The second numeric part is a month only after a leading year, as in "2021/3/14";
            // otherwise any 1 to 31 is a day.
            if (year != -1 && month == -1 && secondInt > 0 && secondInt <= 12) {
                month = secondInt - 1;
            } else if (secondInt > 0 && secondInt <= 31) {
                day = secondInt;
            } else {
                throw new Exception("");
            }
        }
        if (size > 2) {
            secondPart = (String) nonblank.get(2);
            String third;
            if (PoiCell.isNumericString(secondPart)) {
                third = secondPart;
                int thirdInt = Integer.parseInt(third);
                // The third part is a day after a leading year; otherwise a year, with 0 to 29
                // mapped into the 2000s and 30 to 99 into the 1900s, so 21 gives 2021 and 85 gives
                // 1985.
                if (year != -1 && thirdInt > 0 && thirdInt <= 31) {
                    day = thirdInt;
                } else if (thirdInt >= 1900) {
                    year = thirdInt;
                } else if (thirdInt >= 0 && thirdInt < 30) {
                    year = 2000 + thirdInt;
                } else if (thirdInt >= 30 && thirdInt < 100) {
                    year = 1900 + thirdInt;
                } else {
                    throw new Exception("");
                }
            }
        }
        // Without a year part, as in "Mar 5", the current calendar year is used.
        if (year == -1)
            year = new GregorianCalendar().get(Calendar.YEAR);
        if (day == -1) throw new Exception("");
        // Time fields and milliseconds are zeroed so only the date reaches
        // DateSerials.toDateSerial.
        Calendar gCal = new GregorianCalendar(year, month, day, 0, 0, 0);
        gCal.set(Calendar.MILLISECOND, 0);
        return (DateSerials.toDateSerial(gCal));
    }

    public static String textFormat() {
        return "@";
    }

    /**
     * Appends an exponent to an ungrouped digit pattern, so 2 gives "0.00E+00" and 0 gives
     * "0E+00".
     */
    public static String scientificFormat(int decimal) {
        if (decimal < 0)
            throw new IllegalArgumentException("Negative number of decimal places is not allowed!!");
        if (decimal > 30)
            throw new IllegalArgumentException("Number of decimal places more than 30 is not allowed!!");

        String numberString = numberFormat(decimal, false, 0);
        StringBuilder formatBuilder = new StringBuilder(numberString).append("E+00");
        return formatBuilder.toString();
    }

    /**
     * Like formatDate but indexing timeFormats, whose valid positions are 0 to 7.
     */
    public static String formatTime(int index, Date date) {
        String str = "";
        SimpleDateFormat simpledateformat = null;
        try {
            simpledateformat = new SimpleDateFormat((String) timeFormats.get(index), Locale.getDefault());
        } catch (IllegalArgumentException e) {
            return str;
        }
        str = simpledateformat.format(date);
        return str;
    }

    private static StringBuilder currencyStyleFormat(int decimal, String currency, boolean alternate, int lcid, String decival) {
        StringBuilder builder = new StringBuilder();
        String tempcurrency = null;
        if (alternate) {
            tempcurrency = "\"" + currency + "\"";
            builder.insert(0, tempcurrency);
            builder.append(decival);
            builder.append("_);");
        } else if (lcid != -1) {
            tempcurrency = "[$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]";
            builder.insert(0, "_-* " + decival + "\\ " + tempcurrency + "_-;" + "\\-* " + decival + "\\ " + tempcurrency + "_-;_-* \"-\"");
            for (int j = 0; j < decimal; j++) {
                builder.append("?");
            }
            builder.append("\\ " + tempcurrency + "_-;_-@_-");
        } else {
            tempcurrency = "[$" + currency + "]";
            builder.insert(0, "\\ _(* " + decival + " ");
            builder.append(tempcurrency);
            builder.append("_);");
            builder.append("\\ _(* (" + decival + ") ");
            builder.append(tempcurrency);
            builder.append("_);");
            builder.append("_(* \"-\"");
            for (int j = 0; j < decimal; j++) {
                builder.append("?");
            }
            builder.append("\\ " + tempcurrency + "_);_-@_-");
        }

        return builder;
    }

    /**
     * "None" gives a plain grouped number via numberFormat, "No" gives accounting without a
     * symbol, and any other currency is laid out by the type code from ExcelLocales.excelTypeFor,
     * 0 to 5; any other code returns the bare digit pattern. negativeStyle is used only for
     * "None". Unlike buildCurrencyFormat, here "No" keeps the accounting layout.
     */
    public static String buildFormatString(int decimal, int negativeStyle, String currency, boolean alternate, int lcid) {
        int exceltype = ExcelLocales.excelTypeFor(lcid);
        // Without an lcid or alternate flag the type is forced to 1, so currencyStyleFormat builds
        // the pattern.
        if (lcid == -1 && !alternate)
            exceltype = 1;
        String formatString = null;

        if (currency.equals("None")) {
            formatString = numberFormat(decimal, true, negativeStyle);
        } else {

            if (decimal < 0) {
                throw new IllegalArgumentException("Negative number of decimal places is not allowed!!");
            }
            if (decimal > 30) {
                throw new IllegalArgumentException("Number of decimal places more than 30 is not allowed!!");
            }
            StringBuilder sbFormat = new StringBuilder();
            sbFormat.append("#,##");
            sbFormat.append("0");
            if (decimal > 0) {
                sbFormat.append(".");
            }
            for (int j = 0; j < decimal; j++) {
                sbFormat.append("0");
            }
            String decival = sbFormat.toString();
            StringBuilder builder = new StringBuilder();
            if (currency.equals("No")) {
                builder = accountingFormat(decimal, decival);
            } else if (exceltype == 0) {
                builder = currencyAccountingFormat(decimal, currency, alternate, lcid, decival);
            } else if (exceltype == 5) {
                builder = starAccountingFormat(decimal, currency, alternate, lcid, decival);

            } else if (exceltype == 4) {
                builder = leftAlignedAccountingFormat(decimal, currency, alternate, lcid, decival);

            } else if (exceltype == 3) {
                builder = spacedAccountingFormat(decimal, currency, alternate, lcid, decival);
            } else if (exceltype == 1) {
                builder = currencyStyleFormat(decimal, currency, alternate, lcid, decival);
            } else if (exceltype == 2) {
                builder = alternateAccountingFormat(decimal, currency, alternate, lcid, decival);
            } else {
                builder = sbFormat;
            }
            formatString = builder.toString();
        }
        return formatString;
    }

    /**
     * Reads hours, minutes, seconds and milliseconds from parts split on space, colon or dot, with
     * an optional trailing A, AM, P or PM. "1:30 PM" gives hour 13, minute 30; "12:15 AM" gives
     * hour 0. Missing fields become 0.
     */
    public static double parseTime(String valueString) throws Exception {
        if (PoiCell.isNumericString(valueString))
            return Double.parseDouble(valueString);

        String[] parts = Pattern.compile("[ :.]").split(valueString);
        ArrayList nonblank = new ArrayList(Arrays.asList(parts));
        nonblank.removeAll(new ArrayList(Arrays.asList("")));
        int size = nonblank.size();
        if (size < 2) throw new Exception("");
        byte am_pm = -1;
        // The last part must be an AM/PM word or a number; any other word throws.
        String suspect = (String) nonblank.get(size - 1);
        if (suspect.equalsIgnoreCase("A") || suspect.equalsIgnoreCase("AM"))
            am_pm = 0;
        else if (suspect.equalsIgnoreCase("P") || suspect.equalsIgnoreCase("PM"))
            am_pm = 1;
        else if (PoiCell.isNumericString(suspect))
            am_pm = -1;
        else
            throw new Exception("");

        // Every part before the last must be numeric, so the first part is a number once this loop
        // passes.
        for (int x = 0; x < (nonblank.size() - 1); x++) {
            String partial = (String) nonblank.get(x);
            if (!PoiCell.isNumericString(partial)) throw new Exception("");
        }
        String firstPart = (String) nonblank.get(0);
        int hour = -1;
        int minute = -1;
        if (PoiCell.isNumericString(firstPart)) {
            int firstInt = Integer.parseInt(firstPart);
            // Text with a dot and exactly three parts, as in "05:23.4", is read as minutes,
            // seconds and fraction with no hour. The fraction digits are used as a millisecond
            // count as written, so ".4" gives 4.
            if (valueString.contains(".") && size == 3) {// minutes, seconds and milliseconds
                minute = firstInt;
            } else {
                // With AM/PM, hours above 12 throw; 12 AM becomes 0 and 1 to 11 PM gain 12, while
                // 12 PM stays 12.
                if (am_pm >= 0 && firstInt > 12) throw new Exception("");

                if (am_pm == 0 && firstInt == 12)
                    firstInt -= 12;
                else if (am_pm == 1 && firstInt < 12)
                    firstInt += 12;
                hour = firstInt;
            }
        }

        int sec = -1;
        // The second part is the minute, or the second when the first part was already a minute;
        // either must be 0 to 59.
        if (PoiCell.isNumericString((String) nonblank.get(1))) {
            int secondInt = Integer.parseInt((String) nonblank.get(1));
            if (secondInt < 0 || secondInt >= 60) throw new Exception("");

            if (minute == -1)
                minute = secondInt;
            else
                sec = secondInt;
        }
        int millis = -1;
        // The third part is the second when none was set yet, checked 0 to 59, otherwise the
        // millisecond count; an AM/PM word here is skipped as non-numeric.
        if ((nonblank.size() > 2) && PoiCell.isNumericString((String) nonblank.get(2))) {
            int thirdInt = Integer.parseInt((String) nonblank.get(2));
            if (sec == -1 && (thirdInt < 0 || thirdInt >= 60)) throw new Exception("");
            if (sec == -1)
                sec = thirdInt;
            else
                millis = thirdInt;
        }
        // A fourth part, as in "1:02:03.45", supplies 45 milliseconds when none was set.
        if ((nonblank.size() > 3) && PoiCell.isNumericString((String) nonblank.get(3))) {
            int milI = Integer.parseInt((String) nonblank.get(3));
            if (millis == -1) {
                millis = milI;
            }
        }
        if (hour == -1)
            hour = 0;
        if (minute == -1)
            minute = 0;
        if (sec == -1)
            sec = 0;
        if (millis == -1)
            millis = 0;

        // Year, month and day are zero; only the time-of-day fields carry the parsed value into
        // DateSerials.toTimeSerial.
        Calendar gCal = new GregorianCalendar(0, 0, 0, hour, minute, sec);
        gCal.set(Calendar.MILLISECOND, millis);
        return (DateSerials.toTimeSerial(gCal));
    }

    private static StringBuilder alternateAccountingFormat(int decimal, String currency, boolean alternate, int lcid, String decival) {
        StringBuilder builder = new StringBuilder();
        String tempcurrency = null;
        if (alternate) {
            tempcurrency = "\"" + currency + "\"";
            builder.insert(0, tempcurrency);
            builder.append(decival);
            builder.append("_);");
        } else if (lcid != -1) {
            tempcurrency = "[$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]\\ ";
            builder.insert(0, "_-" + tempcurrency + "* " + decival + "_-;" + "\\-" + tempcurrency + "* " + decival + "_-;_-" + tempcurrency + "* \"-\"");
            for (int j = 0; j < decimal; j++) {
                builder.append("?");
            }
            builder.append("_-;_-@_-");
        } else {
            tempcurrency = "[$" + currency + "]";
            builder.insert(0, "\\ _(" + tempcurrency + "* ");
            builder.append("_);");
        }
        return builder;
    }

    /**
     * Converts a Java date pattern to an Excel one. If no "[$" tag is present, the default
     * locale's LCID is prepended in hex, as in currency tags, and ";@" is appended once. Any
     * exception yields "General".
     */
    public static String localizedPatternToExcel(String jPattern) {
        String excelFormat;
        try {
            // The input goes through stripFormatMarkers first, so a string this method already
            // produced can be passed back: "[$-409]M/d/yyyy;@" is reduced to "M/d/yyyy" before
            // parsing.
            SimpleDateFormat simpledateformat = new SimpleDateFormat(stripFormatMarkers(jPattern), Locale.getDefault());
            int excelLocale = ExcelLocales.lcidFor(Locale.getDefault());
            // The localized pattern depends on the default locale. Where its letters match the
            // standard ones, "M/d/yyyy" with LCID 1033 becomes "[$-409]M/d/yyyy;@".
            excelFormat = simpledateformat.toLocalizedPattern().replaceAll("EEEE,", "dddd,").replaceAll(" a", " AM/PM");
            if (!excelFormat.startsWith("[$")) {
                excelFormat = "[$-" + Integer.toHexString(excelLocale).toUpperCase() + "]" + excelFormat;
            }
            if (!excelFormat.endsWith(";@"))
                excelFormat += ";@";
            return excelFormat;
        } catch (Exception e) {
            return "General";
        }
    }

    /**
     * Type 3 layout padded with "_ " instead of parentheses; the minus goes after the fill, right
     * before the digits, as _ [$€-407]\ * \-#,##0.00_ in the negative section for lcid 1031.
     */
    private static StringBuilder spacedAccountingFormat(int decimal, String currency, boolean alternate, int lcid, String decival) {
        StringBuilder builder = new StringBuilder();
        String tempcurrency = null;
        if (alternate) {
            tempcurrency = "\"" + currency + "\"";
            builder.insert(0, tempcurrency);
            builder.append(decival);
            builder.append("_);");
        } else if (lcid != -1) {
            tempcurrency = "[$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]\\ ";
            builder.insert(0, "_ " + tempcurrency + "* " + decival + "_ ;_ " + tempcurrency + "* \\-" + decival + "_ ;_ " + tempcurrency + "* \"-\"");
            for (int j = 0; j < decimal; j++) {
                builder.append("?");
            }
            builder.append("_ ;_ @_ ");
        } else {
            tempcurrency = "[$" + currency + "]";
            builder.insert(0, "\\ _(" + tempcurrency + "* ");
            builder.append("_);");
        }

        return builder;
    }

    /**
     * Runs the same steps as localizedPatternToExcel line for line, so both return equal strings
     * for equal input and default locale.
     */
    public static String localizedPatternToExcelAlt(String jPattern) {
        String excelFormat;
        try {
            SimpleDateFormat simpledateformat = new SimpleDateFormat(stripFormatMarkers(jPattern), Locale.getDefault());
            int excelLocale = ExcelLocales.lcidFor(Locale.getDefault());
            excelFormat = simpledateformat.toLocalizedPattern().replaceAll("EEEE,", "dddd,").replaceAll(" a", " AM/PM");
            if (!excelFormat.startsWith("[$")) {
                excelFormat = "[$-" + Integer.toHexString(excelLocale).toUpperCase() + "]" + excelFormat;
            }
            if (!excelFormat.endsWith(";@"))
                excelFormat += ";@";
            return excelFormat;
        } catch (Exception e) {
            return "General";
        }
    }

    /**
     * Type 4 layout: the currency tag and two escaped spaces come before the fill, and negatives
     * put the minus after the digits, as _-[$€-407]\ \ * #,##0.00\- for lcid 1031.
     */
    private static StringBuilder leftAlignedAccountingFormat(int decimal, String currency, boolean alternate, int lcid, String decival) {
        StringBuilder builder = new StringBuilder();
        String tempcurrency = null;
        if (alternate) {
            tempcurrency = "\"" + currency + "\"";
            builder.insert(0, tempcurrency);
            builder.append(decival);
            builder.append("_);");
        } else if (lcid != -1) {
            tempcurrency = "[$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]\\ ";
            builder.insert(0, "_-" + tempcurrency + "\\ * " + decival + "_-;" + "_-" + tempcurrency + "\\ * " + decival + "\\-;_-" + tempcurrency + "\\ * \"-\"");
            for (int j = 0; j < decimal; j++) {
                builder.append("?");
            }
            builder.append("_-;_-@_-");
        } else {
            tempcurrency = "[$" + currency + "]";
            builder.insert(0, "\\ _(" + tempcurrency + "* ");
            builder.append("_);");
        }

        return builder;
    }

    /**
     * Reverses the Excel markers added by localizedPatternToExcel. It drops ";@", every backslash,
     * and a "[$-n]" tag of hex digits, and maps "dddd," and "AM/PM" back to Java letters. The
     * regex "\\\\" matches one literal backslash.
     */
    public static String stripFormatMarkers(String excelFormat) {
        String javaFormat = excelFormat.replaceAll(";@", "");
        javaFormat = javaFormat.replaceAll("\\\\", "");

        javaFormat = javaFormat.replaceAll("dddd,", "EEEE,");
        javaFormat = javaFormat.replaceAll("AM/PM", "a");
        // The tag pattern needs "[$-" followed directly by hex digits, so "[$-409]" is removed
        // while currency tags such as "[$€-407]" and the "[h]" in timeFormats stay.
        javaFormat = javaFormat.replaceAll("\\[\\$-([0-9A-Fa-f])+\\]", "");
        return javaFormat;
    }

    /**
     * Type 5 layout: the fill comes first and the currency tag follows the number after "_) ",
     * with negatives in parentheses, as _ * #,##0.00_) [$€-407]_ ;_ * (#,##0.00) [$€-407]_ ; for
     * lcid 1031.
     */
    private static StringBuilder starAccountingFormat(int decimal, String currency, boolean alternate, int lcid, String decival) {
        StringBuilder builder = new StringBuilder();
        String tempcurrency = null;
        if (alternate) {
            tempcurrency = "\"" + currency + "\"";
            builder.insert(0, tempcurrency);
            builder.append(decival);
            builder.append("_);");
        } else if (lcid != -1) {
            tempcurrency = "[$" + currency + "-" + Integer.toHexString(lcid).toUpperCase() + "]";
            builder.insert(0, "_ * " + decival + "_) " + tempcurrency + "_ ;_ * (" + decival + ") " + tempcurrency + "_ ;_ * \"-\"");
            for (int j = 0; j < decimal; j++) {
                builder.append("?");
            }
            builder.append("_) " + tempcurrency + "_ ;_ @_ ");
        } else {
            tempcurrency = "[$" + currency + "]";
            builder.insert(0, "\\ _(" + tempcurrency + "* ");
            builder.append("_);");
        }

        return builder;
    }

    /**
     * Strips Excel markers, then returns the first entry equal ignoring case, or -1;
     * "[$-409]M/d/yyyy;@" gives 0, never 15, and a lowercase "m/d/yyyy" also matches entry 0.
     */
    public static int indexOfDateFormat(String jFormat) {
        jFormat = stripFormatMarkers(jFormat);
        for (int i = 0; i < dateFormats.size(); i++) {
            if (((String) dateFormats.get(i)).equalsIgnoreCase(jFormat))
                return i;
        }
        return -1;
    }

    /**
     * Same lookup in timeFormats: "[$-409]h:mm AM/PM;@" reduces to "h:mm a" and gives 1, while
     * "h:mm" matches "H:mm" at 0 because case is ignored.
     */
    public static int indexOfTimeFormat(String jFormat) {
        jFormat = stripFormatMarkers(jFormat);
        for (int i = 0; i < timeFormats.size(); i++) {
            if (((String) timeFormats.get(i)).equalsIgnoreCase(jFormat))
                return i;
        }
        return -1;
    }

}
