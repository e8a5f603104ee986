/*
 * Holds an exact ratio of two longs and converts it to numbers and strings. Fractions are never
 * reduced: ofDouble keeps the denominator it is given, and equals and hashCode compare the raw
 * parts. compareFraction cross-multiplies instead, so 2/4 and 1/2 compare as 0 but are not equal.
 * String forms and the hash are computed once and cached in transient fields.
 */
package unnamed;

import java.math.BigDecimal;

public final class Fraction extends Number implements Comparable {
	private static final long serialVersionUID = 65382027393090L;
	public static final Fraction ZERO = new Fraction(0L,1L);
    public static final Fraction ONE = new Fraction(1L,1L);

    public static final Fraction HALF = new Fraction(1L,2L);
    public static final Fraction THIRD = new Fraction(1L,3L);
    public static final Fraction TWO_THIRDS = new Fraction(2L,3L);
    public static final Fraction QUARTER = new Fraction(1L,4L);
    public static final Fraction TWO_QUARTERS = new Fraction(2L,4L);
    public static final Fraction THREE_QUARTERS = new Fraction(3L,4L);
    public static final Fraction FIFTH = new Fraction(1L,5L);
    public static final Fraction TWO_FIFTHS = new Fraction(2L,5L);
    public static final Fraction THREE_FIFTHS = new Fraction(3L,5L);
    public static final Fraction FOUR_FIFTHS = new Fraction(4L,5L);
    
    private transient int hashCache = 0;
    private transient String toStringCache = null;
    private transient String displayCache = null;

    private final long numerator;
    private final long denominator;
    
    private Fraction(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }
    
    public static int approximateDigits(double x, int maxDigits) {
        if (maxDigits < 1) throw new IllegalArgumentException("number of digits must be >= 1");
        
        // Tries each denominator from 2 up to 10^maxDigits - 1. It returns the first that matches
        // x exactly, else the one with the smallest error, the earliest winning ties. For x = 0.25
        // and maxDigits 1: 2 gives 1/2 (error 0.25), 3 gives 1/3, and 4 gives 1/4 with error 0, so
        // 4 is returned.
        int digits = 2;
        double minError = 10000000.0;
        for (int i = 2; i < Math.pow(10.0, maxDigits); ++i) {
            double currentError = Math.abs(x - ofDouble(x, i).doubleValue());
            if (currentError == 0.0) return i;
            
            if (currentError < minError) {
                minError = currentError;
                digits = i;
            }
        }
        return digits;
    }

    public static Fraction ofDouble(double number, long denominator) {
        if (denominator == 0)
            throw new ArithmeticException("The denominator must not be zero");

        // The count of decimal digits in number's plain string fixes a power of ten p. The
        // numerator is round(p * number / (p / denominator)), which is number * denominator
        // rounded. For 0.75 and 4, p is 100, fractPart is 25 and the numerator is 3.
        String doubleString = new BigDecimal(Double.toString(number)).toPlainString();
        // A plain string without a point gets one appended, so the substring from the point is
        // just "." and p is 10^0 = 1.
        if (doubleString.indexOf('.') < 0)
            doubleString += ".";
        
        double fractPart = (Math.pow(10.0, doubleString.substring(doubleString.indexOf('.')).length() - 1)) / denominator;
        long numerator = Math.round(Math.pow(10.0, doubleString.substring(doubleString.indexOf('.')).length() - 1) * number / fractPart);
        
        return new Fraction(numerator, denominator);
    }

    public int compareFraction(Fraction fraction) {
        if (this == fraction)
            return 0;
        else if (numerator == fraction.numerator && denominator == fraction.denominator)
            return 0;
        else {
            // Cross-multiplying compares a/b with c/d as a*d against c*b without dividing.
            long leftHandSide = numerator * fraction.denominator;
            long rightHandSide = fraction.numerator * denominator;
            
            return leftHandSide == rightHandSide ? 0 : leftHandSide < rightHandSide ? -1 : 1;
        }
    }

    public long getNumerator() {
        return numerator;
    }

    public long getDenominator() {
        return denominator;
    }

    public long getRemainder() {
        return Math.abs(numerator % denominator);
    }
    
    public int compareTo(Object number) {
        return compareFraction((Fraction)number);
    }
    
    public long getWholePart() {
        return numerator / denominator;
    }
    
    public double doubleValue() {
        return (double)numerator / denominator;
    }
    
    public String toDisplayString() {
        if (displayCache == null)
            if (numerator == 0)
                displayCache = "0";
            else if (numerator == denominator)
                displayCache = "1";
            else if (numerator == -1 * denominator) 
                displayCache = "-1";
            else if ((numerator > 0 ? -numerator : numerator) < -denominator) {
                // For 7/2 the whole part is 3 and the remainder 1, giving "3 1/2"; -7/2 gives "-3
                // 1/2". For 8/4 the remainder is 0, so only "2" is shown.
                long remainder = getRemainder(); // print as mixed fraction
                if (remainder == 0)
                    displayCache = Long.toString(getWholePart());
                else
                    displayCache = new StringBuffer(32)
                    .append(getWholePart())
                    .append(' ')
                    .append(remainder)
                    .append('/')
                    .append(getDenominator())
                    .toString();
            } else
                    displayCache = new StringBuffer(32).append(getNumerator())
                .append('/').append(getDenominator()).toString();

        return displayCache;
    }
    
    public boolean equals( Object obj ) {
        boolean retVal;

        if ( obj == this ) {
            retVal = true;
        } else if ( !(obj instanceof Fraction) ) {
            retVal = false;
        } else {
            Fraction other = (Fraction) obj;
            retVal = getNumerator() == other.getNumerator() && getDenominator() == other.getDenominator();
        }

        return retVal;
    }

    public float floatValue() {
        return (float)numerator / denominator;
    }
    
    public int hashCode() {
        // 0 marks an empty cache, so a hash that works out to 0 is recomputed on each call.
        if (hashCache == 0) {
            hashCache = 17;
            hashCache = 37 * hashCache + (int)getNumerator();
            hashCache = 37 * hashCache + (int)getDenominator();
        }
        return hashCache;
    }

    public int intValue() {
        // The longs are divided first, so the fraction is truncated toward zero before the cast.
        return (int)(numerator / denominator);
    }

    public long longValue() {
        return numerator / denominator;
    }
    
    public String toString() {
        if (toStringCache == null)
            toStringCache = new StringBuffer(32).append(getNumerator())
        .append('/').append(getDenominator()).toString();
        
        return toStringCache;
    }
}
