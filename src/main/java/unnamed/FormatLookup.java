package unnamed;

import org.apache.poi.hssf.usermodel.HSSFDataFormat;

/**
 * The number format strings of a workbook: built-in ones, then the file's own.
 */
public class FormatLookup {

    private final DrawingManager workbook;

    public FormatLookup(DrawingManager workbook) {
        this.workbook = workbook;
    }

    public String getFormat(short index) {
        String own = workbook.getFormatString(index);
        if (own != null) {
            return own;
        }
        return HSSFDataFormat.getBuiltinFormat(index);
    }
}
