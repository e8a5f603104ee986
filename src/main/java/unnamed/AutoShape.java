package unnamed;

/**
 * A simple drawn shape on a sheet (line, rectangle, ellipse, rounded rectangle), placed by two
 * cell corners, each a column and row with an offset (dx, dy) into the cell, with its text.
 */
public interface AutoShape {

    /** 1 line, 2 rectangle, 3 ellipse, 6 rounded rectangle. */
    int getCategory();

    int getCol1();

    int getRow1();

    int getDx1();

    int getDy1();

    int getCol2();

    int getRow2();

    int getDx2();

    int getDy2();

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

    String getText();

    /** The font size of the text. */
    short getFontIndex();

    boolean isHorizontallyFlipped();

    boolean isVerticallyFlipped();

    /** A line's arrow heads; 0 for none. */
    int getStartArrow();

    int getEndArrow();
}
