/*
 * Formats a number as nine zero-padded digits split 3-2-4 with dashes. Parsing goes back through
 * the plain nine-digit pattern, which holds no dashes.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

/**
 * 3-2-4 Social Security ('000-00-0000') fixed width formatting.
 */
final class SocialSecurityFormat extends Format {
    public static final Format INSTANCE = new SocialSecurityFormat();
    private static final DecimalFormat digitFormat = CellFormatter.createDecimalFormat("000000000");

    /**
     * Singleton (uninstantiable) class.
     */
    private SocialSecurityFormat() {
    }

    /**
     * 12345678 pads to 012345678 and becomes 012-34-5678. A ten-digit value keeps only its first
     * nine digits.
     */
    public static String formatSsn(Number num) {
        String intText = digitFormat.format(num);
        StringBuffer retVal = new StringBuffer();
        retVal.append(intText.substring(0, 3)).append('-');
        retVal.append(intText.substring(3, 5)).append('-');
        return retVal.append(intText.substring(5, 9)).toString();
    }

    @Override
    public StringBuffer format(Object obj, StringBuffer sb, FieldPosition pos) {

        // obj must be a Number or the cast throws. pos is not used.
        return sb.append(formatSsn((Number) obj));
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {

        final Object objRet = digitFormat.parseObject(source, pos);

        return objRet;
    }
}
