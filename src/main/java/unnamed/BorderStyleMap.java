/*
 * Maps the fourteen border style names to the integer codes 0 to 13, filled once in the
 * constructor; lookups need the exact, case-sensitive name.
 */
package unnamed;

import java.util.HashMap;

final class BorderStyleMap extends HashMap {

    BorderStyleMap() {
        put("none", 0);
        put("thin", 1);
        put("medium", 2);
        put("dashed", 3);
        put("dotted", 4);
        put("thick", 5);
        put("double", 6);
        put("hair", 7);
        put("mediumDashed", 8);
        put("dashDot", 9);
        put("mediumDashDot", 10);
        put("dashDotDot", 11);
        put("mediumDashDotDot", 12);
        put("slantDashDot", 13);
    }
}
