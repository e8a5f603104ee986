/*
 * Converts list numbers into their displayed text for the format names listed in
 * numberFormatValues and a few more. formatNumber picks a branch by exact format name and hands
 * off to toWords, toRoman or toLetters; unknown names fall back to plain decimal. toWords groups
 * digits as crore, lakh, thousand and hundred. toRoman walks a descending numeral table greedily.
 * The two getters return the static tables themselves.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *
 *   numbering tables
 */



public class NumberingTables
{

    /**
     * toWords returns this for zero and for every negative value.
     */
    private static String zeroWord = "Zero";

    /**
     * Indexed directly by values 0 to 19; index 0 is empty, so a zero chunk contributes nothing.
     */
    private static String[] unitWords =
    {
        "", "one", "two", "three", "four", "five",
        "six", "seven", "eight", "nine", "ten", "eleven",
        "twelve", "thirteen", "fourteen", "fifteen",
        "sixteen", "seventeen", "eighteen", "nineteen"
    };

    /**
     * Indexed by the tens digit when a chunk value is above 19.
     */
    private static String[] tensWords =
    {
        "", "", "twenty", "thirty", "forty",
        "fifty", "sixty", "seventy", "eighty", "ninety"
    };

    //For words like 1st, 2nd, ...
    private static final String[] ordinalSuffixes =
    {
        "", "st", "nd", "rd", "th"
    };

    /**
     * Pairs an Integer code with an alignment name. getAlignmentValues returns this array itself,
     * so any change made by a caller is seen by every later caller.
     */
    private static final Object[][] alignmentValues =
    {
        {
            new Integer(0), "left"
        },
        {
            new Integer(1), "center"
        },
        {
            new Integer(2), "right"
        },
        {
            new Integer(3), "both"
        },
        {
            new Integer(4), "distribute"
        },
        {
            new Integer(5), "mediumKashida"
        },
        {
            new Integer(6), "numTab"
        },
        {
            new Integer(7), "highKashida"
        },
        {
            new Integer(8), "lowKashida"
        },
        {
            new Integer(9), "thaiDistribute"
        },
    };


    // Constants from the WML CT_NumFmt XSD Enum
    private static final Object[][] numberFormatValues =
    {
        {
            new Integer(0), "decimal"
        },
        {
            new Integer(1), "upperRoman"
        },
        {
            new Integer(2), "lowerRoman"
        },
        {
            new Integer(3), "upperLetter"
        },
        {
            new Integer(4), "lowerLetter"
        },
        {
            new Integer(5), "ordinal"
        },
        {
            new Integer(6), "cardinalText"
        },
        {
            new Integer(7), "ordinalText"
        },
        {
            new Integer(22), "decimalZero"
        },
        {
            new Integer(23), "bullet"
        },
        {
            new Integer(57), "numberInDash"
        },
        {
            new Integer(58), "russianUpper"
        },
        {
            new Integer(59), "russianUpper"
        },
        {
            new Integer(-1), "bullet"
        },

    };

    /**
     * The constructor is private; only the static members are used.
     */
    private NumberingTables()
    {
    }


    /**
     * Translates an integer to equivalent words
     *
     * @param value value to be translated
     *
     * @return text, never null
     */
    public static String toWords(int value)
    {
        String result = null;

        if (value <= 0)
        {
            result = zeroWord;
        }
        else
        {
            ArrayList words = new ArrayList();

            // Example: 1234567 has no crore chunk. It gives lakh chunk 12 ("twelve lakh"),
            // thousand chunk 34 ("thirty-four thousand"), hundred chunk 5 ("five hundred") and
            // remainder 67. The result is "Twelve lakh thirty-four thousand five hundred
            // sixty-seven".
            if (value >= 10000000)
            {
                words.add(toWordsChunk(value / 10000000, "crore"));
            }
            if (value >= 100000)
            {
                // The lakh and thousand chunks keep two digits through % 100, and the hundred
                // chunk keeps one digit through % 10.
                words.add(toWordsChunk((value / 100000) % 100, "lakh"));
            }
            if (value >= 1000)
            {
                words.add(toWordsChunk((value / 1000) % 100, "thousand"));
            }
            if (value >= 100)
            {
                words.add(toWordsChunk((value / 100) % 10, "hundred"));
            }

            words.add(toWordsChunk(value % 100, ""));

            // capitalize first letter
            result = ((String)words.get(0)).substring(0,1).toUpperCase() +
            ((String)words.get(0)).substring(1);

            // Entries after the first are kept only if they are non-empty. For 100000 the
            // thousand, hundred and remainder chunks are all empty, which leaves "One lakh".
            for (int i = 1; i < words.size(); i++)
            {
                if (((String)words.get(i)).length() > 1)
                { // ignore zero
                    result = result + " " + (String)words.get(i);
                }
            }
        }

        return result;
    }


    /**
     * Formats a number based on given format
     * @param i  the int to format
     * @param format the format name
     * @return number in format given
     */
    public static String formatNumber(int i, String format)
    {
        if ("russianUpper".equals(format))
        {
            // Maps 1 to code point 0x0410 and each following number to the next code point,
            // wrapping every 32, so 33 gives the same character as 1.
            return String.valueOf((char)((i - 1) % 32 + 0x0410));
        }
        if ("russianLower".equals(format))
        {
            return String.valueOf((char)((i - 1) % 32 + 0x0430));
        }

        if ("cardinalText".equals(format))
        {
            return toWords(i);  // 6
        }
        if ("ordinal".equals(format))
        {
            // Only 0 to 4 use the suffix table (1st, 2nd, 3rd, 4th); every larger number takes
            // "th", as in "11th".
            return i < ordinalSuffixes.length ? i + ordinalSuffixes[i] : i + "th"; // 5
        }
        if ("decimal".equals(format))
        {
            return "" + i;       // 0
        }
        if ("decimalEnclosedCircle".equals(format))
        {
            return "" + i;
        }
        if ("decimalEnclosedParen".equals(format))
        {
            return "(" + i + ")";
        }
        if ("numberInDash".equals(format))
        {
            return "- " + i + " -"; // 57
        }
        if ("decimalZero".equals(format))
        {
            // add leading zero
            if (i < 10)
            {
                // Single digits get a leading zero, so 7 becomes "07", while 12 stays "12".
                return "0" + i;
            }
            return "" + i; // 22
        }

        if ("lowerLetter".equals(format))
        {
            return "" + toLetters(i, format).toLowerCase(); // 4
        }
        if ("upperLetter".equals(format))
        {
            return "" + toLetters(i, format).toUpperCase(); // 3
        }
        if ("lowerRoman".equals(format))
        {
            return toRoman(i).toLowerCase(); // 2
        }
        if ("upperRoman".equals(format))
        {
            return toRoman(i).toUpperCase(); // 1
        }
        if ("bullet".equals(format))
        {
            // The bullet format produces an empty string.
            return "" + "";
        }

        // Unrecognised names, including null, fall back to plain decimal.
        return "" + i;
    }

    public static Object[][] getAlignmentValues()
    {
        return alignmentValues;
    }

    /**
     * Returns roman
     * @param num number
     * @return roman
     */
    static String toRoman(int num)
    {
        String result = "";
        int romanNum = num;

        // Greedy conversion: each pair is taken from largest to smallest and appended as often as
        // it fits. 1994 takes M, CM, XC and IV to give "MCMXCIV"; zero or a negative number gives
        // an empty string.
        for (Iterator digitEntryIterator = NumberingTables.getRomanNumerals().iterator();
        digitEntryIterator.hasNext(); )
        {
            IntStringPair pair = (IntStringPair) digitEntryIterator.next();
            final int arabicDigit = pair.getKey();
            final String romanDigit = pair.getLabel();

            while (romanNum >= arabicDigit)
            {
                result += romanDigit;
                romanNum -= arabicDigit;
            }

        }

        return result;
    }

    /**
     * Returns lettered number
     * @param num num
     * @return lettered number
     */
    private static String toLetters(int num, String format)
    {
        // 1=a, 2=b, ... 26=z, 27=aa, 28=bb
        int modnum = (((num) & 0xFF));

        // Above 26 the letter repeats: count is the number of copies and modnum is the letter. 28
        // gives count 2 and letter 2 ("bb"). 52 first gives count 3 and modnum 0, which is
        // corrected to count 2 and letter 26 ("zz"). Only the low 8 bits of num are kept, so 257
        // acts as 1.
        int count = 1;
        if (modnum > 26)
        {
            count = modnum / 26 + 1;
            modnum = modnum % 26;
            if (modnum == 0)
            {

                count -= 1;
                modnum = 26;
            }

        }
        // Picks 'a' or 'A' as the base from the format name, so letter 1 becomes 'a' or 'A'.
        char c = (char)(modnum + (("lowerLetter".equals(format)) ? 'a' : 'A') - 1);
        String s = "";
        for (int i = 0; i < count; i++)
        {
            s = c + s;
        }

        return s;
    }

    /**
     * Returns the number format values
     * @return number format values
     */
    public static Object[][] getNumberFormatValues()
    {
        return numberFormatValues;
    }


    /**
     * Translates a chunk
     *
     * @param value number be translated
     * @param type chunk
     *
     * @return chunk in words, non-zero
     */
    private static String toWordsChunk(int value, String type)
    {
        String word;

        // Above 19 the word is built from the tens and the units joined by a hyphen, so 34 gives
        // "thirty-four". 30 has no units part and gives "thirty".
        if (value > 19)
        {
            word = tensWords[(value / 10) % 10];

            if ((value % 10) > 0)
            {
                word += "-" + unitWords[value % 10];
            }
        }
        else
        {
            word = unitWords[value];
        }

        // a zero chunk gets no unit word
        if (value >= 1 && type.length() > 1)
        { // hundred, lakh, crore
            // The group name is added only for a non-zero chunk whose type is longer than one
            // character. The final remainder chunk is passed an empty type, so it gets no group
            // name.
            word += (" " + type);
        }

        return word;
    }


    /**
     * Returns list of IntStringPair objects
     *
     * @return list of IntStringPair objects
     */
    private static List getRomanNumerals()
    {
        // Built anew on each call in descending order, which toRoman's greedy loop depends on.
        List result = new ArrayList();

        result.add(new IntStringPair(1000, "M"));
        result.add(new IntStringPair(900, "CM"));
        result.add(new IntStringPair(500, "D"));
        result.add(new IntStringPair(400, "CD"));
        result.add(new IntStringPair(100, "C"));
        result.add(new IntStringPair(90, "XC"));
        result.add(new IntStringPair(50, "L"));
        result.add(new IntStringPair(40, "XL"));
        result.add(new IntStringPair(10, "X"));
        result.add(new IntStringPair(9, "IX"));
        result.add(new IntStringPair(5, "V"));
        result.add(new IntStringPair(4, "IV"));
        result.add(new IntStringPair(1, "I"));

        return result;
    }

} // class NumberingTables
