package unnamed;

/**
 * A drawing object placed on a sheet by two cell corners: each a column and row with an offset
 * (dx, dy) into that cell.
 */
public interface Anchor {

    int getCol1();

    int getCol2();

    int getRow1();

    int getRow2();

    int getDx1();

    int getDx2();

    int getDy1();

    int getDy2();

    /** The object's picture data, if it has any. */
    byte[] getData();

    default int getStartRow() {
        return getRow1();
    }

    default int getEndRow() {
        return getRow2();
    }

    default int getStartColumn() {
        return getCol1();
    }

    default int getEndColumn() {
        return getCol2();
    }

    /** A chart's plot area and insets inside the anchor, 0 where the object has none. */
    default int getPlotX() {
        return 0;
    }

    default int getPlotY() {
        return 0;
    }

    default int getPlotWidth() {
        return 0;
    }

    default int getPlotHeight() {
        return 0;
    }

    default int getInsetLeft() {
        return 0;
    }

    default int getInsetRight() {
        return 0;
    }

    default int getInsetTop() {
        return 0;
    }

    default int getInsetBottom() {
        return 0;
    }
}
