package unnamed;

import java.util.HashMap;

/**
 * The colours of the workbook theme's colour scheme, by slot name (dk1, lt1, accent1, ...).
 */
public class ColorRegistry {

    private static ColorRegistry instance;

    private final HashMap colors = new HashMap();

    public static synchronized ColorRegistry getInstance() {
        if (instance == null) {
            instance = new ColorRegistry();
        }
        return instance;
    }

    /** A later colour for the same slot replaces the earlier one. */
    public void register(String slot, ColorBase color) {
        colors.put(slot, color);
    }

    /** The colour of a slot, or null when the theme gave none. */
    public ColorBase getColor(String slot) {
        return (ColorBase) colors.get(slot);
    }

    public void clear() {
        colors.clear();
    }
}
