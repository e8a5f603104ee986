package unnamed;

import java.util.Comparator;

class FontSizeComparator
        implements Comparator {

    final ColorSettingsDialog owner;

    FontSizeComparator(ColorSettingsDialog paramColorSettingsDialog) {
        this.owner = paramColorSettingsDialog;
    }

    /**
     * Orders strings by float value, empty strings first. Non-numeric text throws
     * NumberFormatException, and a null s1 throws NullPointerException.
     */
    public int compareFloatStrings(String s1, String s2) {
        int returnValue;

        if (s1.equals("")) {

            // Empty strings sort before any number.
            returnValue = "".equals(s2) ? 0 : -1;

        } else {

            // s1 is not empty.  If s2 is empty, s1 sorts after it.
            if (s2.equals("")) {
                returnValue = 1;
            } else {

                // Both strings are non-empty.  Pick based on which is numerically bigger.
                Float d1 = Float.valueOf(Float.parseFloat(s1));
                Float d2 = Float.valueOf(Float.parseFloat(s2));

                // Numeric order, so "9.5" sorts before "10"; Float.compareTo puts -0.0 before 0.0
                // and NaN last.
                returnValue = d1.compareTo(d2);
            }
        }

        return returnValue;
    }

    @Override
    public int compare(Object s1, Object s2) {
        return compareFloatStrings((String) s1, (String) s2);
    }
}
