/*
 * Turns a spreadsheet format code into the number format dialog's fields, then holds them for the
 * dialog to read and change through getters and setters. fromFormatCode tests the code in a fixed
 * order: General, text, date or time, scientific, percentage, currency or accounting, and
 * otherwise plain number. The first match wins. The General, text and date cases return before
 * decimals and separator are read. Those two and the currency come only from the section before
 * the first semicolon, while the red and parentheses tests scan the whole code.
 */
package unnamed;

import android.content.Context;

import org.apache.poi.hssf.usermodel.HSSFDateUtil;

/**
 * The number format dialog's reading of a format code. Types: 0 General, 1 Number, 2 Currency,
 * 3 Accounting, 4 Date, 5 Time, 6 Percentage, 7 Scientific, 8 Text. Negative styles: 0 "-1",
 * 1 red, 2 parentheses, 3 red parentheses.
 */
public class NumberFormatSettings {

    private int formatType;
    private int decimalPlaces;
    private int negativeStyle;
    private boolean separatorUsed;
    private String currencyName = "";
    private String currencyCode = "";
    private String formatPattern = "General";

    public static NumberFormatSettings fromFormatCode(String code, Context context) {
        NumberFormatSettings s = new NumberFormatSettings();
        // A null code is handled as "General", so it gives type 0 and pattern "General".
        String fmt = code == null ? "General" : code;
        s.formatPattern = fmt;
        // For example, "#,##0.00;[Red](#,##0.00)" gives "#,##0.00", and a code with no semicolon
        // is kept whole.
        String positive = fmt.split(";", -1)[0];
        if (fmt.equalsIgnoreCase("General")) {
            s.formatType = 0;
            return s;
        }
        // Only a code that is exactly "@" is Text.
        if (fmt.equals("@")) {
            s.formatType = 8;
            return s;
        }
        if (HSSFDateUtil.isADateFormat(-1, fmt)) {
            // Bracketed parts such as "[Red]" or "[$-409]" are removed so that their letters are
            // not read as date parts.
            String lower = positive.toLowerCase().replaceAll("\\[[^\\]]*\\]", "");
            boolean hasDate = lower.indexOf('d') >= 0 || lower.indexOf('y') >= 0
                    || (lower.indexOf('m') >= 0 && lower.indexOf('h') < 0 && lower.indexOf('s') < 0);
            s.formatType = hasDate ? 4 : 5;
            return s;
        }
        s.decimalPlaces = decimals(positive);
        s.separatorUsed = positive.indexOf("#,##") >= 0;
        // Matching ignores case, so "0.00E+00" and "0.00e+00" both give Scientific.
        if (positive.toUpperCase().indexOf("E+") >= 0) {
            s.formatType = 7;
        } else if (positive.indexOf('%') >= 0) {
            s.formatType = 6;
        } else if (positive.indexOf("[$") >= 0 || positive.indexOf('$') >= 0 || positive.indexOf('\u20ac') >= 0
                || positive.indexOf('\u00a3') >= 0 || positive.indexOf('\u00a5') >= 0) {
            // For example, "_($* #,##0.00_)" has an asterisk and gives Accounting (3), while
            // "$#,##0.00" gives Currency (2).
            s.formatType = positive.indexOf('*') >= 0 ? 3 : 2;
            s.currencyName = currency(positive);
        } else {
            s.formatType = 1;
        }
        boolean red = fmt.indexOf("[Red]") >= 0;
        boolean parens = fmt.indexOf('(') >= 0;
        // For example, "#,##0;[Red](#,##0)" has both, which gives style 3.
        s.negativeStyle = parens ? (red ? 3 : 2) : (red ? 1 : 0);
        return s;
    }

    /**
     * Returns 0 when there is no dot, and counts only the unbroken run of zeros after it, so
     * "0.0#" gives 1.
     */
    private static int decimals(String pattern) {
        int dot = pattern.indexOf('.');
        int n = 0;
        for (int i = dot + 1; dot >= 0 && i < pattern.length() && pattern.charAt(i) == '0'; i++) {
            n++;
        }
        return n;
    }

    /** The currency text: "[$X-409]" gives X, else the first currency sign. */
    private static String currency(String pattern) {
        int tag = pattern.indexOf("[$");
        if (tag >= 0) {
            int end = pattern.indexOf(']', tag);
            // If there is no closing bracket, the body runs to the end of the pattern.
            String body = pattern.substring(tag + 2, end < 0 ? pattern.length() : end);
            int dash = body.indexOf('-');
            // For example, "[$EUR-407]" gives "EUR", and a tag with no dash, such as "[$kr]",
            // gives "kr".
            return dash >= 0 ? body.substring(0, dash) : body;
        }
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c == '$' || c == '\u20ac' || c == '\u00a3' || c == '\u00a5') {
                return String.valueOf(c);
            }
        }
        return "";
    }

    public int getFormatType() {
        return formatType;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public int getNegativeStyle() {
        return negativeStyle;
    }

    public boolean isSeparatorUsed() {
        return separatorUsed;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    /**
     * Replaces the value that getCurrencyName returns.
     */
    public void setCurrencySymbol(String currency) {
        this.currencyName = currency;
    }

    public String getFormatPattern() {
        return formatPattern;
    }

    /**
     * Takes the type codes 0 to 8 listed in the class comment, and does no range check.
     */
    public void setCategory(int formatType) {
        this.formatType = formatType;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setNegativeFormat(int negativeStyle) {
        this.negativeStyle = negativeStyle;
    }

    public void setThousandsSeparator(boolean separatorUsed) {
        this.separatorUsed = separatorUsed;
    }

    public void setCurrencyCode(String code) {
        this.currencyCode = code;
    }

    public void setPattern(String pattern) {
        this.formatPattern = pattern;
    }
}
