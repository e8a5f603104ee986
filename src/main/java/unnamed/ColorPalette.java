/*
 * Holds a table of indexed colors keyed by integer index, shared by every caller because the map
 * and the next insertion index are static. The static initializer fills keys 0 to 65 with
 * defaults, and constructing the singleton clears the table and fills it again. getItem and the
 * static getArgb read from the table, while clearIndexedColors followed by addColor rebuilds it
 * from index 0 upward. getItem answers indices 64 and 65 from the black and white constants even
 * when the map is empty. getArgb turns a stored eight-digit hex string into a packed int.
 */
package unnamed;

import java.util.HashMap;

public class ColorPalette extends XmlElement implements ShortKeyedFactory {
    private static ColorPalette instance = null;

    /**
     * Keys are Integer indices and values are ColorValue objects; being static, one table serves
     * all instances and static methods.
     */
    private static HashMap indexedColors = new HashMap();
    /**
     * The next key addColor writes to; it is reset to 0 with every clear, so colors added after a
     * clear take indices 0, 1, 2 and so on.
     */
    private static int nextIndex = 0;

    /**
     * Per-instance flag changed only through its setter and read only through its getter.
     */
    private boolean customIndexedColorsFound = false;

    /**
     * Shared constants that also fill default slots 64 and 65 and that getItem returns directly
     * for those indices.
     */
    public static final ColorValue black = new ColorValue("FF000000");
    public static final ColorValue white = new ColorValue("FFFFFFFF");

    static {
        initDefaults();
    }

    /**
     * Resetting the shared map and nextIndex before refilling means that creating the singleton
     * restores exactly the defaults for keys 0 to 65.
     */
    private ColorPalette() {
        indexedColors.clear();
        nextIndex = 0;
        initDefaults();
    }

    /**
     * Parses the stored hex string two digits per channel in the order a, r, g, b. Example: index
     * 16 holds FF800000, giving a=255, r=128, g=0, b=0 and the int 0xFF800000, which is negative
     * (-8388608) because alpha fills the sign bit.
     */
    public static int getArgb(int index) {
        if (index < 0 || index >= indexedColors.size()) {
            throw new IllegalArgumentException("Trying to get indexed color from illegal index!");
        }
        String c = ((ColorValue)indexedColors.get(index)).getArgbHex();

        String a = c.substring(0, 2);
        String r = c.substring(2, 4);
        String g = c.substring(4, 6);
        String b = c.substring(6, 8);
        return composeArgb(Integer.parseInt(a, 16), Integer.parseInt(r, 16), Integer.parseInt(g, 16), Integer.parseInt(b, 16));
    }

    /**
     * Packs four channel values of 0 to 255 into one int with alpha in the top byte; a value above
     * 255 would spill into the neighbouring channel's bits.
     */
    private static int composeArgb(int a, int r, int g, int b) {
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Uses put for keys 0 to 65, so calling it again overwrites those entries with defaults but
     * keeps any keys above 65.
     */
    public static void initDefaults() {
        indexedColors.put(0, new ColorValue("FF000000"));
        indexedColors.put(1, new ColorValue("FFFFFFFF"));
        indexedColors.put(2, new ColorValue("FFFF0000"));
        indexedColors.put(3, new ColorValue("FF00FF00"));
        indexedColors.put(4, new ColorValue("FF0000FF"));
        indexedColors.put(5, new ColorValue("FFFFFF00"));
        indexedColors.put(6, new ColorValue("FFFF00FF"));
        indexedColors.put(7, new ColorValue("FF00FFFF"));
        indexedColors.put(8, new ColorValue("FF000000"));

        indexedColors.put(9, new ColorValue("FFFFFFFF"));
        indexedColors.put(10, new ColorValue("FFFF0000"));
        indexedColors.put(11, new ColorValue("FF00FF00"));
        indexedColors.put(12, new ColorValue("FF0000FF"));
        indexedColors.put(13, new ColorValue("FFFFFF00"));
        indexedColors.put(14, new ColorValue("FFFF00FF"));
        indexedColors.put(15, new ColorValue("FF00FFFF"));

        indexedColors.put(16, new ColorValue("FF800000"));
        indexedColors.put(17, new ColorValue("FF008000"));
        indexedColors.put(18, new ColorValue("FF000080"));
        indexedColors.put(19, new ColorValue("FF808000"));
        indexedColors.put(20, new ColorValue("FF800080"));
        indexedColors.put(21, new ColorValue("FF008080"));
        indexedColors.put(22, new ColorValue("FFC0C0C0"));

        indexedColors.put(23, new ColorValue("FF808080"));
        indexedColors.put(24, new ColorValue("FF9999FF"));
        indexedColors.put(25, new ColorValue("FF993366"));
        indexedColors.put(26, new ColorValue("FFFFFFCC"));
        indexedColors.put(27, new ColorValue("FFCCFFFF"));
        indexedColors.put(28, new ColorValue("FF660066"));
        indexedColors.put(29, new ColorValue("FFFF8080"));
        indexedColors.put(30, new ColorValue("FF0066CC"));
        indexedColors.put(31, new ColorValue("FFCCCCFF"));

        indexedColors.put(32, new ColorValue("FF000080"));
        indexedColors.put(33, new ColorValue("FFFF00FF"));
        indexedColors.put(34, new ColorValue("FFFFFF00"));
        indexedColors.put(35, new ColorValue("FF00FFFF"));
        indexedColors.put(36, new ColorValue("FF800000"));
        indexedColors.put(37, new ColorValue("FF800080"));
        indexedColors.put(38, new ColorValue("FF008080"));
        indexedColors.put(39, new ColorValue("FF0000FF"));

        indexedColors.put(40, new ColorValue("FF00CCFF"));
        indexedColors.put(41, new ColorValue("FFCCFFFF"));
        indexedColors.put(42, new ColorValue("FFCCFFCC"));
        indexedColors.put(43, new ColorValue("FFFFFF99"));
        indexedColors.put(44, new ColorValue("FF99CCFF"));
        indexedColors.put(45, new ColorValue("FFFF99CC"));
        indexedColors.put(46, new ColorValue("FFCC99FF"));
        indexedColors.put(47, new ColorValue("FFFFCC99"));

        indexedColors.put(48, new ColorValue("FF3366FF"));
        indexedColors.put(49, new ColorValue("FF33CCCC"));
        indexedColors.put(50, new ColorValue("FF99CC00"));
        indexedColors.put(51, new ColorValue("FFFFCC00"));
        indexedColors.put(52, new ColorValue("FFFF9900"));
        indexedColors.put(53, new ColorValue("FFFF6600"));
        indexedColors.put(54, new ColorValue("FF666699"));
        indexedColors.put(55, new ColorValue("FF969696"));

        indexedColors.put(56, new ColorValue("FF003366"));
        indexedColors.put(57, new ColorValue("FF339966"));
        indexedColors.put(58, new ColorValue("FF003300"));
        indexedColors.put(59, new ColorValue("FF333300"));
        indexedColors.put(60, new ColorValue("FF993300"));
        indexedColors.put(61, new ColorValue("FF993366"));
        indexedColors.put(62, new ColorValue("FF333399"));
        indexedColors.put(63, new ColorValue("FF333333"));

        // Slots 64 and 65 reuse the shared black and white objects rather than new instances.
        indexedColors.put(64, black);
        indexedColors.put(65, white);
    }

    /**
     * Lazily creates the single instance, and that construction resets the shared table to
     * defaults; later calls return the same object.
     */
    public static ColorPalette getInstance() {
        if (instance == null) {
            instance = new ColorPalette();
        }
        return instance;
    }

    /**
     * Any index other than 64 yields white; getItem calls it only with 64 or 65.
     */
    private IndexedColor getDefaultColor(short index) {
        return index == 64 ? black : white;
    }

    @Override
    public IndexedColor getItem(short index) {
        IndexedColor res;
        // 64 and 65 bypass the map, so they resolve even after clearIndexedColors has emptied it.
        if (index == 65 || index == 64) {
            res = getDefaultColor(index);
        } else {
            // Negative indices and indices at or beyond the map size throw here; the containsKey
            // test below then rejects a missing key inside that range.
            if (index < 0 || index >= indexedColors.size()) {
                throw new IllegalArgumentException("Trying to get indexed color with invalid index " + index);
            } else {
                if (indexedColors.containsKey((int) index)) {
                    res = (IndexedColor) indexedColors.get((int) index);
                } else {
                    throw new IllegalArgumentException("Trying to get indexed color with invalid index " + index);
                }
            }
        }
        return res;
    }

    /**
     * Writes at nextIndex and then advances it, so without a prior clearIndexedColors it
     * overwrites default entries starting at key 0.
     */
    public void addColor(ColorValue cv) {
        indexedColors.put(nextIndex, cv);
        nextIndex++;
    }

    public void setCustomIndexedColorsFound(boolean customIndexedColorsFound) {
        this.customIndexedColorsFound = customIndexedColorsFound;
    }

    public void clearIndexedColors() {
        indexedColors.clear();
        nextIndex = 0;
    }

    public boolean isCustomIndexedColorsFound() {
        return customIndexedColorsFound;
    }

    /**
     * Returns the live shared map, so changes made through it are seen by every reader.
     */
    public HashMap getIndexedColors() {
        return indexedColors;
    }
}
