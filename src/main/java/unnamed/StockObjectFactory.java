/*
 * Returns a new object made through the given ImageSink for a stock index. The indices map to
 * brushes in white, grey and black plus a style-1 brush, white and black pens plus a style-5 pen,
 * an Arial font, or a palette. Two known indices give null, and any unknown index is logged and
 * also gives null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class StockObjectFactory {
    public static ChartStyle createStockObject(ImageSink commandSequence, int index) {

        ChartStyle metafileObject = null;

        switch (index) {
        // Case values are 0x80000000 plus an offset, counting up from -2147483648 (offset 0).
        // Offset 9 has no case and reaches default.
        case -2147483648:
            metafileObject = commandSequence.createBrush(0, 0x00FFFFFF, 0);
            break;
        case -2147483647:
            metafileObject = commandSequence.createBrush(0, 0x00C0C0C0, 0);
            break;
        case -2147483646:
            metafileObject = commandSequence.createBrush(0, 0x00808080, 0);
            break;
        case -2147483645:
            metafileObject = commandSequence.createBrush(0, 0x00404040, 0);
            break;
        case -2147483644:
            metafileObject = commandSequence.createBrush(0, 0x00000000, 0);
            break;
        case -2147483643:
            metafileObject = commandSequence.createBrush(1, 0, 0);
            break;
        case -2147483642:
            metafileObject = commandSequence.createPen(0, 0, 0x00FFFFFF);
            break;
        case -2147483641:
            metafileObject = commandSequence.createPen(0, 0, 0x00000000);
            break;
        case -2147483640:
            metafileObject = commandSequence.createPen(5, 0, 0);
            break;
        // Offsets 10 to 14, 16 and 17 all get the same 12 by 10 Arial font; offset 15 is the
        // palette.
        case -2147483638:
        case -2147483637:
        case -2147483636:
        case -2147483635:
        case -2147483634:
        case -2147483632:
        case -2147483631:
            try {
                metafileObject = commandSequence.createFont(12, 10, 0, 0, 0, false, false, false, 0, 0,
                        0, 0, 0, "Arial".getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // the object stays null
            }
            break;
        case -2147483633:
            metafileObject = commandSequence.createPalette();
            break;
        // Offsets 18 and 19 return null without the error log that unlisted indices produce.
        case -2147483630:
        case -2147483629:
            metafileObject = null;
            break;
        default:
            // Long.toHexString sign-extends the int, so offset 9 (-2147483639) logs as
            // ffffffff80000009.
            QoLogger.getDefault().errorPrefixed(
                    "Metafile: unknown stock object type=" + Long.toHexString(index));
            break;
        }

        return metafileObject;
    }
}
