/*
 * Singleton Format that renders a number as phone text: it prints digits with a ten-place pattern,
 * then groups the last four digits, the three before them and the three before those. Parsing goes
 * back through the digit pattern.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParsePosition;

final class PhoneNumberFormat extends Format
{
  public static final Format instance = new PhoneNumberFormat();
  private static final DecimalFormat digitFormat = CellFormatter.createDecimalFormat("##########");

  private PhoneNumberFormat()
  {
  }

  public static String formatPhone(Number phoneNumber)
  {
    String str = digitFormat.format(phoneNumber);
    StringBuffer buffer = new StringBuffer();
    int length = str.length();
    // Example: 5551234567 gives "(555) 123-4567", 1234567 gives "123-4567" and 12345 gives
    // "1-2345". Four or fewer digits are returned unchanged, and digits before the last ten are
    // dropped.
    if (length > 4)
    {
      String area = str.substring(length - 4, length);
      String exchange = str.substring(Math.max(0, length - 7), length - 4);
      String subscriber2 = str.substring(Math.max(0, length - 10), Math.max(0, length - 7));
      if ((subscriber2 != null) && (subscriber2.trim().length() > 0))
        buffer.append('(').append(subscriber2).append(") ");

      if ((exchange != null) && (exchange.trim().length() > 0))
        buffer.append(exchange).append('-');
      str = buffer.append(area).toString();
    }
    return str;
  }

  @Override
  public StringBuffer format(Object obj, StringBuffer buf, FieldPosition pos)
  {
    return buf.append(formatPhone((Number)obj));
  }

  @Override
  public Object parseObject(String s, ParsePosition pos)
  {
    return digitFormat.parseObject(s, pos);
  }
}
