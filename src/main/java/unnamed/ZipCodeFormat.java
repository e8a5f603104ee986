/*
 * Formats a number as a nine-digit ZIP+4 code by zero-padding it and inserting a hyphen after the
 * fifth digit. For example, 1234 becomes "00000-1234". Parsing accepts either a plain digit run or
 * that hyphenated 5-4 form.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

final class ZipCodeFormat extends Format {

    public static final Format INSTANCE = new ZipCodeFormat();
    private static final DecimalFormat digitFormat = CellFormatter.createFormat( "000000000" );

    // constructed only by INSTANCE
    private ZipCodeFormat() {
        super();
    }

    public static String formatZipCode(Number zip) {
        // The pattern pads to at least nine digits, and only the first nine are used.
        final String digits = digitFormat.format( zip );
        StringBuffer sb = new StringBuffer();
        sb.append( digits.substring( 0, 5 ) ).append( '-' );
        return sb.append( digits.substring( 5, 9 ) ).toString();
    }

    /**
     * @param obj a number representing a 9 digit zip code
     */
    @Override
    public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
        // A non-Number argument throws `ClassCastException`.
        return toAppendTo.append( formatZipCode( (Number) obj ) );
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        // Parsing goes through the plain digit format and also accepts the hyphenated 5-4 layout
        // that format writes.
        final int start = pos.getIndex();
        final Object head = digitFormat.parseObject( source, pos );
        final int dash = pos.getIndex();
        // Only exactly five digits followed by a hyphen trigger the tail parse.
        if ( head != null && dash - start == 5 && dash < source.length() && source.charAt( dash ) == '-' ) {
            ParsePosition tailPos = new ParsePosition( dash + 1 );
            Object tail = digitFormat.parseObject( source, tailPos );
            if ( tail != null && tailPos.getIndex() - dash - 1 == 4 ) {
                pos.setIndex( tailPos.getIndex() );
                // "12345-6789" becomes 12345*10000 + 6789 = 123456789, returned as a Long, and
                // `pos` moves past the tail.
                return ( (Number) head ).longValue() * 10000 + ( (Number) tail ).longValue();
            }
        }
        // If the tail is not exactly four digits, only the head is returned and `pos` stays before
        // the hyphen.
        return head;
    }
}
