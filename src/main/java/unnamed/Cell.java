package unnamed;

import java.util.Date;

/**
 * A cell of either file format. Type codes: 0 numeric, 1 text, 2 formula, 3 blank, 4 boolean,
 * 5 error.
 */
public interface Cell {
    TableData getSheet();

    int getRow();

    int getColumn();

    int getCellType();

    /** The type of a formula's cached result. */
    int getCachedResultType();

    boolean isBlank();

    String getFormula();

    double getNumericValue();

    Date getDateValue();

    String getStringValue();

    boolean getBooleanValue();

    byte getErrorValue();

    CellFormatSource getStyle();

    String format(CellFormatter formatter);

    void setCellValue(String value);

    void setNumericValue(double value);

    void setErrorValue(byte value);

    void setCellStyle(CellFormatSource style);

    void setFormatCode(String format);
}
