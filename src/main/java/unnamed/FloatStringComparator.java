/*
 * Orders strings that hold numbers by their float value and puts empty strings first.
 */
package unnamed;

import java.util.Comparator;

class FloatStringComparator implements Comparator {
    final FontFormatDialog owner;

    FloatStringComparator(FontFormatDialog owner) {
        this.owner = owner;
    }

    public int compareNumeric(String s, String s1) {
        // An empty string sorts before any non-empty one, and two empty strings are equal; for
        // example, "" against "2.5" gives -1. Non-numeric text throws NumberFormatException.
        if(s.equals(""))
            return s1.equals("") ? 0 : -1;
        if(s1.equals(""))
            return 1;
        else
            return Float.valueOf(Float.parseFloat(s)).compareTo(Float.valueOf(Float.parseFloat(s1)));
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // An argument that is not a String throws ClassCastException here.
        return compareNumeric((String)obj, (String)obj1);
    }
}
