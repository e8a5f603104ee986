/*
 * Stream helpers: chunked copying with an optional refresh callback after each chunk, close calls
 * that swallow IOException and ignore null, and reading a whole stream into a byte array. The
 * static block records the platform's file separator and line separator.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public class IoUtils
{
    public static final char fileSeparator;
    public static final String lineSeparator;
    
    private IoUtils() {
    }
    
    /**
     * A byte count above Integer.MAX_VALUE becomes -1. An interrupted copy's -100 is within range
     * and is returned unchanged.
     */
    public static int copy(final InputStream inputStream, final OutputStream outputStream, final Refreshable refreshable) throws IOException {
        final long copyLarge = copyLarge(inputStream, outputStream, refreshable);
        return (copyLarge > 2147483647L) ? -1 : ((int)copyLarge);
    }
    
    public static void closeInputQuietly(final InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            }
            catch (IOException ex) {}
        }
    }
    
    public static void closeOutputQuietly(final OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            }
            catch (IOException ex) {}
        }
    }
    
    /**
     * Copies in 4096-byte chunks and calls refresh after each chunk written, unless refreshable is
     * null. The interrupt check comes after a read, so the chunk just read is not written.
     */
    public static long copyLarge(final InputStream inputStream, final OutputStream outputStream, final Refreshable refreshable) throws IOException {
        final byte[] buffer = new byte[4096];
        long count = 0L;
        int read;
        while (-1 != (read = inputStream.read(buffer))) {
            // an interrupted copy is reported as -100
            if (Thread.interrupted()) {
                return -100L;
            }
            outputStream.write(buffer, 0, read);
            count += read;
            if (refreshable == null) {
                continue;
            }
            refreshable.refresh();
        }
        return count;
    }
    
    public static byte[] readAllBytes(final InputStream inputStream) throws IOException {
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // i starts at 0, so the first pass only reads. Zero-length reads write nothing, and the
        // loop ends at -1.
        for (int i = 0; i != -1; i = inputStream.read(buffer)) {
            if (i > 0) {
                byteArrayOutputStream.write(buffer, 0, i);
            }
        }
        return byteArrayOutputStream.toByteArray();
    }
    
    static {
        fileSeparator = File.separatorChar;
        // The line separator is whatever PrintWriter.println writes into a StringWriter.
        final StringWriter out = new StringWriter(4);
        new PrintWriter(out).println();
        lineSeparator = out.toString();
    }
}
