/*
 * A global static registry of number format strings keyed by id. It is seeded with built-in
 * formats when the class loads, and register can add more. Added formats are also kept in a
 * separate map so they can be counted and copied. nextCustomIdValue hands out ids above 82 and
 * skips any id that FormatIdRegistry reports as reserved.
 */
package unnamed;

import java.util.HashMap;

public class NumberFormats {

    private static HashMap formats = new HashMap();
    private static HashMap addedFormats = new HashMap();
    /**
     * Holds the last id handed out, so the first call to nextCustomIdValue returns 83 unless 83 is
     * reserved.
     */
    private static int nextCustomId = 82;

    static {
        NumberFormats.initBuiltins();
    }

    /**
     * Returns null for ids that were neither built in nor registered, such as 5 or 23.
     */
    public static String getFormat(int formatId) {
        return formats.containsKey(new Integer(formatId)) ? (String) formats.get(new Integer(formatId)) : null;
    }

    /**
     * Restores the built-ins and the id counter but leaves addedFormats as it is, so countAdded
     * and copyAdded still report formats registered before the reset.
     */
    public static void reset() {
        formats.clear();
        nextCustomId = 82;
        NumberFormats.initBuiltins();
    }

    public static void register(int formatId, String formatDescriptor) {
        // The first descriptor stored for an id wins, so built-in ids and ids already registered
        // are ignored. A null descriptor is ignored as well.
        if (formatDescriptor == null || formats.containsKey(new Integer(formatId)))
            return;
        formats.put(new Integer(formatId), formatDescriptor);
        addedFormats.put(new Integer(formatId), formatDescriptor);
    }

    public static int countAdded() {
        return addedFormats.keySet().size();
    }

    /**
     * Returns a new map, so changes to it do not affect the registry.
     */
    public static HashMap copyAdded() {
        return new HashMap(addedFormats);
    }

    public static int nextCustomIdValue() {
        // The counter is increased before checking, so the result is always above the last id
        // returned. For example, from 82, if 83 is reserved and 84 is not, the method returns 84.
        ++nextCustomId;
        while (FormatIdRegistry.isReserved(nextCustomId))
            ++nextCustomId;
        return nextCustomId;
    }

    private static void initBuiltins() {
        formats.put(new Integer(0), "General");
        formats.put(new Integer(1), "0");
        formats.put(new Integer(2), "0.00");
        formats.put(new Integer(3), "#,##0");
        formats.put(new Integer(4), "#,##0.00");
        formats.put(new Integer(9), "0%");
        formats.put(new Integer(10), "0.00%");
        formats.put(new Integer(11), "0.00E+00");
        formats.put(new Integer(12), "# ?/?");
        formats.put(new Integer(13), "# ??/??");
        formats.put(new Integer(14), "m/d/yy");
        formats.put(new Integer(15), "d-mmm-yy");
        formats.put(new Integer(16), "d-mmm");
        formats.put(new Integer(17), "mmm-yy");
        formats.put(new Integer(18), "h:mm AM/PM");
        formats.put(new Integer(19), "h:mm:ss AM/PM");
        formats.put(new Integer(20), "h:mm");
        formats.put(new Integer(21), "h:mm:ss");
        formats.put(new Integer(22), "m/d/yy h:mm");

        formats.put(new Integer(37), "#,##0 ;(#,##0)");
        formats.put(new Integer(38), "#,##0 ;[Red](#,##0)");
        formats.put(new Integer(39), "#,##0.00;(#,##0.00)");
        formats.put(new Integer(40), "#,##0.00;[Red](#,##0.00)");

        formats.put(new Integer(45), "mm:ss");
        formats.put(new Integer(46), "[h]:mm:ss");
        formats.put(new Integer(47), "mmss.0");
        formats.put(new Integer(48), "##0.0E+0");
        formats.put(new Integer(49), "@");
    }
}
