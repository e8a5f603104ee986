package unnamed;

/**
 * A chart placed on a sheet: the cells of its corners with the offsets into them (thousandths
 * of the cell for an .xls chart, EMU for an .xlsx one), and the size it was last drawn at.
 */
public interface ChartShape extends DocumentState {
    int getCol1();

    int getCol2();

    int getRow1();

    int getRow2();

    long getDx1();

    long getDx2();

    long getDy1();

    long getDy2();

    void setWidth(int width);

    void setHeight(int height);
}
