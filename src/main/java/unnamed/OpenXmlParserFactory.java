package unnamed;

import com.qo.android.filesystem.StorageHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes the workbook model of an .xlsx (.xltx, .xlsm, .xltm, .xlam) file: the package is
 * unpacked under the temporary storage folder, and saveTo reads its parts.
 */
public class OpenXmlParserFactory implements ParserFactory {

    private final LoadOptions guard = new DefaultListener(this);

    @Override
    public WorkbookModel createParser(InputStream input, SelectionCallback callback) throws IOException {
        return new SpreadsheetDocument(input, new PropertyBag(StorageHelper.getTempStoragePath()), guard);
    }
}
