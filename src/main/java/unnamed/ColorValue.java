package unnamed;

import java.util.Map;
import java.util.TreeSet;

/**
 * A colour as the office XML files give it: automatic, a palette index, a theme slot or an ARGB
 * value, with an optional tint. Channels are kept as shorts in 0..255.
 */
public class ColorValue implements IndexedColor {

    /** The palette index that stands for the automatic (system) colour. */
    static final short AUTO_INDEX = 64;

    private short red;
    private short green;
    private short blue;
    private boolean auto;
    private short index = -1;
    private int theme = -1;
    private double tint;

    public ColorValue() {
    }

    /**
     * Takes "AARRGGBB" or "RRGGBB" hex; anything else leaves the colour black. The alpha byte is not
     * applied, as Excel does not apply it to cell-format colours: the colour is opaque.
     */
    public ColorValue(String hex) {
        setHex(hex);
    }

    public ColorValue(short red, short green, short blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public ColorValue(double red, double green, double blue) {
        this((short) red, (short) green, (short) blue);
    }

    /** Reads the auto, indexed, theme, rgb and tint attributes of a colour element. */
    public ColorValue(XmlNode node) {
        auto = "1".equals(node.getAttribute("auto")) || "true".equals(node.getAttribute("auto"));
        String value = node.getAttribute("indexed");
        if (value != null) {
            index = Short.parseShort(value);
        }
        value = node.getAttribute("theme");
        if (value != null) {
            theme = Integer.parseInt(value);
        }
        value = node.getAttribute("tint");
        if (value != null) {
            tint = Double.parseDouble(value);
        }
        setHex(node.getAttribute("rgb"));
    }

    private void setHex(String hex) {
        if (hex == null || (hex.length() != 8 && hex.length() != 6)) {
            return;
        }
        try {
            long v = Long.parseLong(hex, 16);
            red = (short) ((v >> 16) & 0xFF);
            green = (short) ((v >> 8) & 0xFF);
            blue = (short) (v & 0xFF);
        } catch (NumberFormatException e) {
            // not hex: stays black
        }
    }

    public boolean isAuto() {
        return auto;
    }

    public boolean isAutomatic() {
        return auto;
    }

    public boolean isIndexed() {
        return index >= 0;
    }

    public boolean isTheme() {
        return theme >= 0;
    }

    public int getTheme() {
        return theme;
    }

    public double getTint() {
        return tint;
    }

    /**
     * The palette index: the given one, 64 (automatic) for an automatic or theme colour, else the
     * lowest index of the palette colour nearest to the RGB value.
     */
    public short getIndex() {
        if (index >= 0) {
            return index;
        }
        if (auto || isTheme()) {
            return AUTO_INDEX;
        }
        short best = AUTO_INDEX;
        int bestDistance = Integer.MAX_VALUE;
        Map palette = ColorPalette.getInstance().getIndexedColors();
        for (Object key : new TreeSet(palette.keySet())) {
            ColorValue c = (ColorValue) palette.get(key);
            int dr = c.red - red, dg = c.green - green, db = c.blue - blue;
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = ((Integer) key).shortValue();
            }
        }
        return best;
    }

    public short getRed() {
        return red;
    }

    public short getGreen() {
        return green;
    }

    public short getBlue() {
        return blue;
    }

    public void setRed(short red) {
        this.red = red;
    }

    public void setGreen(short green) {
        this.green = green;
    }

    public void setBlue(short blue) {
        this.blue = blue;
    }

    /** The stored value as "AARRGGBB", opaque. */
    public String getArgbHex() {
        return String.format("FF%02X%02X%02X", red & 0xFF, green & 0xFF, blue & 0xFF);
    }

    public String getHexValue() {
        return getArgbHex();
    }

    public String getRgb() {
        return getArgbHex();
    }

    public String getName() {
        return getArgbHex();
    }

    /**
     * The colour to draw, as {r, g, b}: a palette index is looked up in ColorPalette (an unknown
     * index gives black), then a non-zero tint lightens (tint > 0) or darkens (tint < 0) each channel.
     */
    public short[] getRgbValues() {
        int r = red, g = green, b = blue;
        if (isIndexed()) {
            try {
                int argb = ColorPalette.getArgb(index);
                r = (argb >> 16) & 0xFF;
                g = (argb >> 8) & 0xFF;
                b = argb & 0xFF;
            } catch (IllegalArgumentException e) {
                r = g = b = 0;
            }
        }
        return new short[] { applyTint(r), applyTint(g), applyTint(b) };
    }

    public short[] getIndices() {
        return getRgbValues();
    }

    private short applyTint(int c) {
        double v = tint < 0 ? c * (1 + tint) : c + (255 - c) * tint;
        return (short) Math.max(0, Math.min(255, Math.round(v)));
    }
}
