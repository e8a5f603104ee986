/*
 * Static helpers that turn numbers and Excel-style format codes into display text. They switch
 * decimal and list separators for the default locale, build column letters and rewrite exponent
 * patterns. They also render fraction formats, pad decimals, add currency punctuation, and tidy
 * accounting and negative output. Each helper returns a new string built from the format code
 * and/or the already formatted text. The shared state is the static symbol strings, the fraction
 * format set, and decimal symbols taken for the default locale when the class loads.
 */
package unnamed;

import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Formatter;
import java.util.HashSet;
import java.util.Locale;

public class NumberFormatUtils {
  // Currency symbols
  public static char euroSymbol = (char) 0x20AC;
  public static char poundSymbol = (char) 0x00A3;
  public static char rubleSymbol = (char) 0x0440;
  public static String wonSymbol = "\u20A9"; //$NON-NLS-1$
  public static String yenSymbol = "\uFFE6"; //$NON-NLS-1$

  // Currency text
  public static String rubleText = new String (new char[] { 0x0440, 0x0443, 0x0431 }); // Russian "rub" //$NON-NLS-1$
  public static String hryvniaText = new String (new char[] { 0x0433, 0x0440, 0x043d }); // Ukrainian "hrn" //$NON-NLS-1$
  public static String swissFrancText = "SFr";   //$NON-NLS-1$
  public static String bahtText = "B/"; //$NON-NLS-1$

  // Predefined list of custom fraction formats.
  private static final HashSet fractionFormats = new HashSet (Arrays.asList (new String[] { "# ?/?", "# ??/??", "#\\ ???/???", "#\\ ?/2", "#\\ ?/4", "#\\ ?/8", "#\\ ??/16", "#\\ ?/10", "#\\ ??/100" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$ //$NON-NLS-8$ //$NON-NLS-9$ //$NON-NLS-10$

  /**
   * These symbols are captured once when the class loads, so later changes of the default locale
   * do not reach applyExponent or formatGeneralNumber.
   */
  private static final DecimalFormatSymbols decimalSymbols = new DecimalFormatSymbols (Locale.getDefault ());

  /**
   * Applies a java.util.Formatter pattern such as "%.2f" to the value. The Formatter uses the
   * default locale, so the decimal separator follows it.
   */
  public static String formatDouble (double value, String format) {
    StringBuffer buffer = new StringBuffer ();
    Formatter formatter = new Formatter (buffer);
    formatter.format (format, new Double (value));
    return buffer.toString ();
  }

  /**
   * Clamps col to 0..255, then builds one or two letters. For example, 0 gives "A", 25 "Z", 26
   * "AA" and 255 "IV".
   */
  public static String columnLabel (int col) {
    if (col < 0) {
      col = 0;
    }
    if (col > 255) {
      col = 255;
    }
    int firstChar = 'A' + col / 26;
    int secondChar = 'A' + col % 26;
    StringBuffer result = new StringBuffer ();
    if (firstChar > 'A') {
      result.append ((char) (firstChar - 1));
    }
    result.append ((char) secondChar);
    return result.toString ();
  }

  // Convert from decimal point to locale specific point
  public static String toLocaleDecimal (String target) {
    // The test compares locale objects by identity, so only the exact Locale.ENGLISH instance
    // skips the replacement; en_US, for example, does not.
    if (Locale.getDefault () != Locale.ENGLISH) {
      DecimalFormatSymbols symbols = new DecimalFormatSymbols (Locale.getDefault ());
      return target.replace ('.', symbols.getDecimalSeparator ());
    }
    else {
      return target;
    }
  }

  public static String applyExponent (String pattern, String positivePattern) {
    char separator;
    String patternWithMantissa = ""; //$NON-NLS-1$
    String positivePatternWithSign = positivePattern;

    // When the pattern has no '.', the mantissa text is the locale decimal separator; otherwise it
    // stays empty. A null pattern returns positivePattern unchanged.
    if ((pattern != null) && (pattern.indexOf (".") == -1)) //$NON-NLS-1$
    {
      separator = decimalSymbols.getDecimalSeparator ();
      patternWithMantissa += separator;
    }

    if ((pattern != null) && pattern.contains ("E+0")) //$NON-NLS-1$
    {
      // A positive pattern that already holds "E-" keeps its exponent as is.
      if (!positivePattern.contains ("E-")) //$NON-NLS-1$
      {
        positivePatternWithSign = RegexUtil.replaceMatches (positivePattern, "E", patternWithMantissa + "E+");  //$NON-NLS-1$//$NON-NLS-2$ 
      }
    }

    // Any pattern containing ".E+0" also contains '.', so the mantissa text is empty in this
    // rewrite.
    if ((pattern != null) && pattern.contains (".E+0")) //$NON-NLS-1$
    {
      return RegexUtil.replaceMatches (positivePatternWithSign, "E", patternWithMantissa + "E");  //$NON-NLS-1$ //$NON-NLS-2$  
    }
    else
    {
      return positivePatternWithSign;
    }
  }

  /**
   * Only formats in fractionFormats are rewritten; a null or other format returns formatted
   * unchanged. The first three formats let Fraction.approximateDigits choose a denominator of up
   * to 1, 2 or 3 digits. The fixed-denominator formats first round the number to the nearest
   * multiple of 1/p.
   */
  public static String formatFraction (String valueFormat, String formatted, double number) {
    String result = formatted;

    if ((valueFormat != null) && fractionFormats.contains (valueFormat)) {
      Fraction f = Fraction.ONE;

      if (valueFormat.equals ("# ?/?")) //$NON-NLS-1$
      {
        int p = Fraction.approximateDigits (number, 1);
        f = Fraction.ofDouble (number, (long) p);
      }
      else if (valueFormat.equals ("# ??/??")) //$NON-NLS-1$
      {
        int p = Fraction.approximateDigits (number, 2);
        f = Fraction.ofDouble (number, (long) p);
      }
      else if (valueFormat.equals ("#\\ ???/???")) //$NON-NLS-1$
      {
        int p = Fraction.approximateDigits (number, 3);
        f = Fraction.ofDouble (number, (long) p);
      }
      else if (valueFormat.equals ("#\\ ?/2") || valueFormat.equals ("#\\ ?/4") || valueFormat.equals ("#\\ ?/8") || valueFormat.equals ("#\\ ??/16")) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
      {
        int p = 2;
        if (valueFormat.equals ("#\\ ?/2")) { //$NON-NLS-1$
          p = 2;
        }
        else if (valueFormat.equals ("#\\ ?/4")) { //$NON-NLS-1$
          p = 4;
        }
        else if (valueFormat.equals ("#\\ ?/8")) { //$NON-NLS-1$
          p = 8;
        }
        else {
          p = 16;
        }
        // For example, 0.3 with "/4" becomes round(1.2) / 4 = 0.25, which gives a fraction over 4.
        number = ((double) Math.round (number * p)) / p;
        f = Fraction.ofDouble (number, (long) p);
      }
      else if (valueFormat.equals ("#\\ ?/10")) //$NON-NLS-1$
      {
        number = ((double) Math.round (number * 10)) / 10;
        f = Fraction.ofDouble (number, 10L);
      }
      else if (valueFormat.equals ("#\\ ??/100")) //$NON-NLS-1$
      {
        number = ((double) Math.round (number * 100)) / 100;
        f = Fraction.ofDouble (number, 100L);
      }
      return f.toDisplayString ();
    }
    else {
      return result;
    }
  }

  /**
   * The format must not be null.
   */
  public static String formatGeneralNumber (String theFormat, String formatted, double number, int precision) {
    String result = formatted;

    if (((theFormat.indexOf ("#0.0") != -1) || (theFormat.indexOf ("#0,0") != -1))) //$NON-NLS-1$ //$NON-NLS-2$
    {
      String regex = RegexUtil.findFirst (theFormat, "#0[.,]0+"); //$NON-NLS-1$
      // This applies when formatted shows no separator followed by a character. The decimal count
      // is the number of zeros in the match: "#0.00" has length 5, minus 3 gives 2, so the pattern
      // is "%.2f".
      if (regex != null && RegexUtil.findFirst (formatted, "[.,].") == null) {  //$NON-NLS-1$
        result = formatDouble (number, "%." + (regex.length () - 3) + "f"); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }
    else if (theFormat.toLowerCase ().equals ("general") && (precision > 0) && (result.length () > precision)) { //$NON-NLS-1$
      // For "General" in any case, with text longer than precision, decimals = precision -
      // separator index - 1, and at least 0. Precision 6 with "3.14159265" gives 4. With no
      // separator the index is -1, so the decimals equal precision.
      String f = formatDouble (number, "%." + Math.max (precision - result.indexOf (decimalSymbols.getDecimalSeparator ()) - 1, 0) + "f"); //$NON-NLS-1$ //$NON-NLS-2$
      result = f;
    }

    return result;
  }

  // Convert list separator ',' to ';' for non-English locales
  public static String toLocaleListSeparator (String target) {
    // Every comma is replaced, including any inside quoted text.
    if (Locale.getDefault () != Locale.ENGLISH) {
      return target.replace (',', ';');
    }
    else {
      return target;
    }
  }

  /**
   * Checks the markers in this order: Swiss franc, baht, hryvnia, ruble. Only the first one found
   * in theFormat is applied. For SFr a "." goes right after SFr in formatted, so "SFr 5" becomes
   * "SFr. 5". If formatted lacks SFr, "SFr." is put in front.
   */
  public static String applyCurrencyPrefix (String theFormat, String formatted) {
    if (theFormat.indexOf (swissFrancText) != -1) {
      int pos = formatted.indexOf (swissFrancText);
      if (pos != -1) {
        return formatted.substring (0, pos + swissFrancText.length ()) + "." + formatted.substring (pos + swissFrancText.length (), formatted.length ()); //$NON-NLS-1$
      }
      else {
        return "SFr." + formatted; //$NON-NLS-1$
      }
    }
    else if (theFormat.indexOf (bahtText) != -1) {
      int pos = theFormat.indexOf (bahtText);
      if (pos != -1) {
        if (formatted.indexOf (bahtText) != -1) {
          int textEnd = formatted.indexOf (bahtText) + bahtText.length ();
          // The baht rule works the same way with "B/": "B/ 5" becomes "B/. 5".
          return formatted.substring (0, textEnd) + "." + formatted.substring (textEnd, formatted.length ()); //$NON-NLS-1$
        }
        else {
          return "B/." + formatted; //$NON-NLS-1$
        }
      }
    }
    else if (theFormat.indexOf (hryvniaText) != -1 && RegexUtil.findFirst (theFormat, hryvniaText) != null) {
      // Hryvnia formats get a trailing "." and ruble formats get the ruble letter followed by ".".
      return formatted + ".";   //$NON-NLS-1$
    }
    else if (theFormat.indexOf (rubleSymbol) != -1 && RegexUtil.findFirst (theFormat, (rubleSymbol +".")) != null) { //$NON-NLS-1$
      return formatted + rubleSymbol + "."; //$NON-NLS-1$
    }

    return formatted;
  }

  // Convert list separator ';' back to ',' for non-English locales
  public static String fromLocaleListSeparator (String pattern) {
    // Every semicolon becomes a comma, so text with semicolons of its own does not round-trip
    // through toLocaleListSeparator.
    if (Locale.getDefault () != Locale.ENGLISH) {
      return pattern.replace (';', ',');
    }
    else {
      return pattern;
    }
  }

  public static String applyAccountingFormat (String theFormat, String formatted) {
    // "A" is the currency prefix on localized accounting currency formats
    if (theFormat.contains ("*") && formatted.contains ("A")) { //$NON-NLS-1$ //$NON-NLS-2$
      String normalized = formatted;
      // replaceAll takes a regex, so its '.' also matches ','. Both " 0.00" and " 0,00" therefore
      // become " -   ".
      if ((formatted.indexOf (" 0.00") != -1) || (formatted.indexOf (" 0,00") != -1)) //$NON-NLS-1$ //$NON-NLS-2$
      {
        normalized = formatted.replaceAll (" 0.00", " -   "); //$NON-NLS-1$    //$NON-NLS-2$
      }

      int pos = normalized.indexOf ('A');
      if ((pos != -1) && (normalized.length () > (pos + 1))) {
        char next = normalized.charAt (pos + 1);

        // When 'A' is followed by a space, everything up to and including 'A' is dropped and the
        // rest trimmed, so "A 1.00" becomes "1.00".
        if (next == ' ') {
          return normalized.substring (pos + 1).trim ();
        }
        else {

          return normalized;
        }
      }
      else
        return normalized;
    }
    else {
      return formatted;
    }
  }

  // Convert from locale specific point to decimal point
  public static String normalizeDecimal (String target) {
    if (Locale.getDefault () != Locale.ENGLISH) {
      DecimalFormatSymbols symbols = new DecimalFormatSymbols (Locale.getDefault ());
      return target.replace (symbols.getDecimalSeparator (), '.');
    }
    else {
      return target;
    }
  }

  /**
   * Drops a leading '-' when the format shows negatives in red or in parentheses ("[Red]", "\(" or
   * ";(").
   */
  public static String stripNegativeSign (String valueFormat, String phrase) {
    String result = phrase;

    if ((valueFormat.contains ("[Red]") || valueFormat.contains ("\\(") || valueFormat.contains (";("))//$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ 
        && phrase.startsWith ("-")) //$NON-NLS-1$
    {
      // A format that writes its own minus as "[Red]\-" keeps the '-' unless it also has "[Red](".
      // For example, "0;[Red]0" turns "-5" into "5", while "0;[Red]\-0" keeps "-5".
      if (!valueFormat.contains ("[Red]\\-") || valueFormat.contains ("[Red](")) //$NON-NLS-1$ //$NON-NLS-2$
      {
        result = phrase.substring (1);
      }
    }

    return result;
  }

  // Convert from locale specific point to decimal point, dropping grouping separators
  public static String normalizeDecimalPoint (String target) {
    // Grouping separators are removed before the decimal swap, or a '.' produced by the swap could
    // be deleted. For example, "1.234,5" becomes "1234.5" where '.' groups and ',' marks decimals.
    if (Locale.getDefault () != Locale.ENGLISH) {
      DecimalFormatSymbols symbols = new DecimalFormatSymbols (Locale.getDefault ());
      return target.replace (String.valueOf (symbols.getGroupingSeparator ()), "").replace (symbols.getDecimalSeparator (), '.');
    }
    else {
      return target;
    }
  }
}
