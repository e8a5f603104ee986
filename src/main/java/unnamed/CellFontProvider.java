package unnamed;

/**
 * The font of a cell or of a run of text, in either file format.
 */
public interface CellFontProvider {
    int getColor(WorkbookModel model);

    short getBoldWeight();

    short getWeight();

    short getColorIndex();

    short[] getRgbColor();

    short[] getExtraData();

    short getEscapement();

    short getFontHeight();

    short getHeight();

    short getHeightInPoints();

    String getFontName();

    boolean isItalic();

    boolean isStrikeout();

    byte getUnderline();
}
