package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Simple factory for creating a Workbook from an input stream
 */
public class DocumentParserFactory implements ParserFactory {

    public static boolean enabled = false;
    
    private LoadOptions factory;
    
    /**
     * Constructor
     *
     */
    public DocumentParserFactory() {

        // A single listener is created per factory and shared by every workbook it creates.
        this.factory = new DefaultListener(this);

    }

    /**
     * Return a new Workbook for the input stream
     * @param input inputStream
     * @param callback SelectionCallback
     * @return WorkbookModel
     * @throws IOException
     */
    @Override
    public WorkbookModel createParser(
    		InputStream input, SelectionCallback callback) throws IOException {
        
    	// The whole input is turned into a ByteBuffer before the workbook is built.
    	ByteBuffer buffer = FileUtils.mapStream(input);
        return new Workbook(buffer, callback, factory);
    }
    
}
