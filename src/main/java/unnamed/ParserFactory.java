package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the workbook model of one file format from a stream.
 */
public interface ParserFactory {
    WorkbookModel createParser(InputStream input, SelectionCallback callback) throws IOException;
}
