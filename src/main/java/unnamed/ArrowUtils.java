/*
 * Converts arrow attribute strings into integer codes and sizes, and builds an android Path for an
 * arrow head. parseArrowType produces the code that createArrowPath switches on. parseArrowLength
 * and parseArrowWidth map size strings to 12, 16 or 24. In every shape the body extends toward
 * increasing x from the given tip point, except the diamond and the oval, which are centered on
 * it.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

public class ArrowUtils {
    public static final int ARROW_TYPE_NONE = 0;
    public static final int ARROW_TYPE_ARROW = 1;
    public static final int ARROW_TYPE_STEALTH = 2;
    public static final int ARROW_TYPE_DIAMOND = 3;
    public static final int ARROW_TYPE_OVAL = 4;
    public static final int ARROW_TYPE_TRIANGLE = 5;

    /**
     * Matching is case-sensitive; null or any unrecognised string yields ARROW_TYPE_NONE.
     */
    public static int parseArrowType (String arrowType) {
        int  arrowT = ARROW_TYPE_NONE;
        if (arrowType != null) {
            if (arrowType.equals("arrow")) {
                arrowT = ARROW_TYPE_ARROW;
            } else if (arrowType.equals("diamond")) {
                arrowT = ARROW_TYPE_DIAMOND;
            } else if (arrowType.equals("none")) {
                arrowT = ARROW_TYPE_NONE;
            } else if (arrowType.equals("oval")) {
                arrowT = ARROW_TYPE_OVAL;
            } else if (arrowType.equals("stealth")) {
                arrowT = ARROW_TYPE_STEALTH;
            } else if (arrowType.equals("triangle")) {
                arrowT = ARROW_TYPE_TRIANGLE;
            }
        }
        return arrowT;
    }

    /**
     * l is the extent along x and w is the full height across y. No rotation is applied.
     * ARROW_TYPE_NONE or any unknown type returns an empty Path.
     */
    public static Path createArrowPath (int type, int TipX, int TipY, float l, float w, float notchOffset) {
        Path arrow = new Path();
        switch (type) {
            case ARROW_TYPE_ARROW: {
                // The open arrow is two strokes meeting at a point and is not closed. Only this
                // case uses notchOffset, shifting the whole chevron by half of it; for example,
                // TipX 100, l 16 and notchOffset 4 put the point at x 102 and the back ends at x
                // 118.
                arrow.moveTo(TipX + l + notchOffset/2, TipY - w/2);
                arrow.lineTo(TipX + notchOffset/2, TipY);
                arrow.lineTo(TipX + l + notchOffset/2, TipY + w/2);
            } break;

            case ARROW_TYPE_STEALTH: {
                arrow.moveTo(TipX + l, TipY - w/2);
                arrow.lineTo(TipX, TipY);
                arrow.lineTo(TipX + l, TipY + w/2);
                // This back point at half the length makes the closed stealth outline concave;
                // with l 16 it sits 8 units behind the tip.
                arrow.lineTo(TipX + l/2, TipY);
                arrow.close();
            } break;

            case ARROW_TYPE_DIAMOND: {
                // The diamond spans l/2 on each side of the tip along x and w/2 above and below
                // it.
                arrow.moveTo(TipX, TipY - w/2);
                arrow.lineTo(TipX + l/2, TipY);
                arrow.lineTo(TipX, TipY + w/2);
                arrow.lineTo(TipX - l/2, TipY);
                arrow.close();
            } break;

            case ARROW_TYPE_OVAL: {
                // The oval is inscribed in an l by w box centered on the tip, drawn clockwise.
                arrow = new Path();
                arrow.addOval(new RectF(TipX - l/2, TipY - w/2, TipX + l/2, TipY + w/2), Path.Direction.CW);
            } break;

            case ARROW_TYPE_TRIANGLE: {
                arrow.moveTo(TipX + l, TipY - w/2);
                arrow.lineTo(TipX, TipY);
                arrow.lineTo(TipX + l, TipY + w/2);
                arrow.close();

            } break;
        }
        return arrow;
    }

    /**
     * "sm" gives 12, "lg" gives 24, and null or any other string gives 16; parseArrowWidth below
     * uses the same mapping.
     */
    public static int parseArrowLength (String arrowLength) {
        int  length = 16;
        if (arrowLength != null) {
            if (arrowLength.equals("sm")) {
                length = 12;
            } else if (arrowLength.equals("lg")) {
                length = 24;
            }
        }
        return length;
    }

    public static int parseArrowWidth (String arrowWidth) {
        int  width = 16;
        if (arrowWidth != null) {
            if (arrowWidth.equals("sm")) {
                width = 12;
            } else if (arrowWidth.equals("lg")) {
                width = 24;
            }
        }
        return width;
    }
}
