/*
 * Converts colors between names, hex strings, ARGB integers and small palette indices. parseColor
 * and colorToName map between names and ARGB ints in both directions. nameToIndex maps a name or a
 * six-digit hex string to an index from 1 to 16. getPaletteIndex finds a matching entry in a
 * workbook palette and rewrites that entry as it goes.
 */
package unnamed;

import android.graphics.Color;



public class ColorUtil {

    public ColorUtil() {
    }

    /**
     * Names match regardless of case. The empty string, "none" and "white" all give -1, which as
     * an int is 0xFFFFFFFF. Any other text is read as hex and has 0x1000000 subtracted, which sets
     * the top byte: "FF0000" gives 16711680 minus 16777216, which is -65536, or 0xFFFF0000. A null
     * argument throws NullPointerException at the first toLowerCase, and text that is not hex
     * throws NumberFormatException from Integer.decode.
     */
    public static int parseColor(String sRGB) {
        return "".equals(sRGB) ? -1 : "black".equals(sRGB.toLowerCase()) ? 0xff000000 : "blue".equals(sRGB.toLowerCase()) ? 0xff0000ff : "cyan".equals(sRGB.toLowerCase()) ? 0xff00ffff : "darkblue".equals(sRGB.toLowerCase()) ? 0xff000080 : "darkcyan".equals(sRGB.toLowerCase()) ? 0xff008080 : "darkgray".equals(sRGB.toLowerCase()) ? 0xff808080 : "darkgreen".equals(sRGB.toLowerCase()) ? 0xff008000 : "darkmagenta".equals(sRGB.toLowerCase()) ? 0xff800080 : "darkred".equals(sRGB.toLowerCase()) ? 0xff800000 : "darkyellow".equals(sRGB.toLowerCase()) ? 0xff808000 : "green".equals(sRGB.toLowerCase()) ? 0xff00ff00 : "lightgray".equals(sRGB.toLowerCase()) ? 0xffc0c0c0 : "magenta".equals(sRGB.toLowerCase()) ? 0xffff00ff : "none".equals(sRGB.toLowerCase()) ? -1 : "red".equals(sRGB.toLowerCase()) ? 0xffff0000 : "white".equals(sRGB.toLowerCase()) ? -1 : "yellow".equals(sRGB.toLowerCase()) ? 0xffffff00 : "auto".equals(sRGB.toLowerCase()) ? 0xff000000 : Integer.decode("0x" + sRGB).intValue() - 0x1000000;
    }

    /**
     * Reverses the named cases of parseColor. Names come back in camel case, such as "darkBlue",
     * and parseColor still accepts them because it lowercases its input. Any color not in the
     * list, including other hex values, is reported as "auto".
     */
    public static String colorToName(int color) {
        return -1 == color ? "white" : 0xff000000 == color ? "black" : 0xff0000ff == color ? "blue" : 0xff00ffff == color ? "cyan" : 0xff000080 == color ? "darkBlue" : 0xff008080 == color ? "darkCyan" : 0xff808080 == color ? "darkGray" : 0xff008000 == color ? "darkGreen" : 0xff800080 == color ? "darkMagenta" : 0xff800000 == color ? "darkRed" : 0xff808000 == color ? "darkYellow" : 0xff00ff00 == color ? "green" : 0xffc0c0c0 == color ? "lightGray" : 0xffff00ff == color ? "magenta" : 0xffff0000 == color ? "red" : -1 == color ? "white" : 0xffffff00 == color ? "yellow" : "auto";
    }

    /**
     * Alpha is ignored, and each component is narrowed to a byte, so 200 becomes -56. An exact
     * palette match is preferred over the nearest one. The chosen slot is then overwritten with
     * the requested RGB, so later lookups of that index give this color. Returns 0 when neither
     * lookup finds a color.
     */
    public static short getPaletteIndex(WorkbookModel workbook, int color) {
        short result = 0;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        PaletteColorMap palette = (PaletteColorMap)workbook.getDefinedNames();
        HSSFColor myColor = palette.findExactColor((byte)red, (byte)green, (byte)blue);
        if(myColor == null)
            myColor = palette.findNearestColor((byte)red, (byte)green, (byte)blue);
        if(myColor != null)
        {
            result = myColor.getIndex();
            palette.setColor(result, (byte)red, (byte)green, (byte)blue);
        }
        return result;
    }

    /**
     * Accepts either the six-digit hex code or the name, ignoring case; for example, "ff0000" and
     * "RED" both give 6. The order is black 1, blue 2, cyan 3, green 4, magenta 5, red 6, yellow 7
     * and white 8. Then darkblue, darkcyan, darkgreen, darkmagenta, darkred, darkyellow and
     * darkgray take 9 to 15, and lightgray takes 16.
     */
    public static byte nameToIndex(String colorName) {
        byte result = 0;
        if(colorName != null && colorName.length() >= 0)
            if(!colorName.equalsIgnoreCase("000000") && !colorName.equalsIgnoreCase("black"))
                if(!colorName.equalsIgnoreCase("0000FF") && !colorName.equalsIgnoreCase("blue"))
                    if(!colorName.equalsIgnoreCase("00FFFF") && !colorName.equalsIgnoreCase("cyan"))
                        if(!colorName.equalsIgnoreCase("00FF00") && !colorName.equalsIgnoreCase("green"))
                            if(!colorName.equalsIgnoreCase("FF00FF") && !colorName.equalsIgnoreCase("magenta"))
                                if(!colorName.equalsIgnoreCase("FF0000") && !colorName.equalsIgnoreCase("red"))
                                    if(!colorName.equalsIgnoreCase("FFFF00") && !colorName.equalsIgnoreCase("yellow"))
                                        if(!colorName.equalsIgnoreCase("FFFFFF") && !colorName.equalsIgnoreCase("white"))
                                            if(!colorName.equalsIgnoreCase("000080") && !colorName.equalsIgnoreCase("darkblue"))
                                                if(!colorName.equalsIgnoreCase("008080") && !colorName.equalsIgnoreCase("darkcyan"))
                                                    if(!colorName.equalsIgnoreCase("008000") && !colorName.equalsIgnoreCase("darkgreen"))
                                                        if(!colorName.equalsIgnoreCase("800080") && !colorName.equalsIgnoreCase("darkmagenta"))
                                                            if(!colorName.equalsIgnoreCase("800000") && !colorName.equalsIgnoreCase("darkred"))
                                                                if(!colorName.equalsIgnoreCase("808000") && !colorName.equalsIgnoreCase("darkyellow"))
                                                                    if(!colorName.equalsIgnoreCase("808080") && !colorName.equalsIgnoreCase("darkgray"))
                                                                        if(!colorName.equalsIgnoreCase("C0C0C0") && !colorName.equalsIgnoreCase("lightgray"))
                                                                            result = 0;
                                                                        else
                                                                            result = 16;
                                                                    else
                                                                        result = 15;
                                                                else
                                                                    result = 14;
                                                            else
                                                                result = 13;
                                                        else
                                                            result = 12;
                                                    else
                                                        result = 11;
                                                else
                                                    result = 10;
                                            else
                                                result = 9;
                                        else
                                            result = 8;
                                    else
                                        result = 7;
                                else
                                    result = 6;
                            else
                                result = 5;
                        else
                            result = 4;
                    else
                        result = 3;
                else
                    result = 2;
            else
                result = 1;
        // A result of 0 means no match, and it is also returned for null.
        return result;
    }
}
