package unnamed;

/**
 * A top-level shape's place on the sheet, as its client anchor record holds it: two cell corners
 * (column, row), each with an offset into the cell (dx in 1024ths of the column width, dy in 256ths
 * of the row height), kept in SheetAnchor's left (dx1), top (dy1), right (dx2) and bottom (dy2).
 */
public class ImageGeometry extends SheetAnchor {

    int col1;
    int row1;
    int col2;
    int row2;
    /** How the shape moves and sizes with its cells (the record's flag). */
    int anchorType;

    public ImageGeometry(int dx1, int dy1, int dx2, int dy2, int col1, int row1, int col2, int row2) {
        super(dx1, dy1, dx2, dy2);
        this.col1 = col1;
        this.row1 = row1;
        this.col2 = col2;
        this.row2 = row2;
    }

    public int getCol1() {
        return col1;
    }

    public int getRow1() {
        return row1;
    }

    public int getCol2() {
        return col2;
    }

    public int getRow2() {
        return row2;
    }

    public int getDx1() {
        return left;
    }

    public int getDy1() {
        return top;
    }

    public int getDx2() {
        return right;
    }

    public int getDy2() {
        return bottom;
    }

    public int getAnchorType() {
        return anchorType;
    }

    /** Flipped horizontally: the second corner lies left of the first. */
    @Override
    public boolean isEmpty() {
        return col1 == col2 ? left > right : col1 > col2;
    }

    /** Flipped vertically: the second corner lies above the first. */
    @Override
    public boolean isValid() {
        return row1 == row2 ? top > bottom : row1 > row2;
    }
}
