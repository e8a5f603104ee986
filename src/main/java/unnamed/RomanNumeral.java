package unnamed;

/** Upper-case Roman numerals for list numbers. */
public class RomanNumeral {
  private static final int[] VALUES = { 1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1 };
  private static final String[] DIGITS = { "M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I" };

  /** For example 4 gives "IV" and 1994 gives "MCMXCIV"; 0 and negative numbers give "". */
  public static String toRoman(int number) {
    StringBuilder result = new StringBuilder();
    for (int i = 0; i < VALUES.length; i++) {
      while (number >= VALUES[i]) {
        result.append(DIGITS[i]);
        number -= VALUES[i];
      }
    }
    return result.toString();
  }
}
