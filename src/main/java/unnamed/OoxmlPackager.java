package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Unzips a package into baseDir/tmpooxml/ and zips that directory back into an archive.
 */
public class OoxmlPackager
{

    /**
     * Size used for every read and write buffer in this class.
     */
    public static int BUFFER_SIZE = 8 * 1024;
    private String baseDir;

    /**
     * Creates OoxmlPackager object.
     * 
     * @param baseDir
     *            directory in which temporary folder 'tmpooxml' will be created if necessary
     */
    public OoxmlPackager(String baseDir)
    {
        this.baseDir = baseDir;
    }

    private String getTempDir()
    {
        return baseDir + "/tmpooxml/";
    }

    /**
     * Recursively flattens the files into one list. Directories themselves are not added, so empty
     * directories are absent from the written archive.
     */
    private ArrayList listAllFiles(File[] files)
    {
        ArrayList al = new ArrayList();
        for (File file : files) {
            if (file.isDirectory()) {
                al.addAll(listAllFiles(file.listFiles()));
            } else {
                al.add(file);
            }
        }

        return al;
    }

    /**
     * Creates all missing parent directories of dest. dest itself is created only when leaf is
     * true. Recursion stops at a path that exists or has no parent.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void ensureDir(File dest, boolean leaf)
    {
        if (dest.getParentFile() != null && !dest.exists()) {
            ensureDir(dest.getParentFile(), true);
        }
        if (leaf == true) {
            if (!dest.exists()) {
                dest.mkdir();
            }
        }
    }

    /**
     * Saves OOXML document to the .zip file.
     * 
     * @param filename
     *            name of the file to which document will be saved
     * @return File to which document was saved
     * @throws IOException
     *             if io error occurred
     */
    public File saveTo(String filename) throws IOException
    {
        File f = new File(filename);
        writeZip(new FileOutputStream(f));
        return f;
    }

    /**
     * Extracts given input stream to the temporary directory.
     * 
     * @param is
     *            should point to the first byte of the archive
     * @return return full path of temporary directory
     */
    public String extractZip(InputStream is)
    {
        /* The name of input file */
        String filename;

        /* The output stream */
        OutputStream out = null;

        // The temporary directory is not cleared first. Existing files are overwritten, and files
        // left from an earlier extraction stay and will be zipped again by writeZip.
        String dest = this.getTempDir();
        long size;
        try {
            ZipInputStream zis = new ZipInputStream(is);
            ZipEntry entry = zis.getNextEntry();
            // An empty stream, or one that is not a zip, yields no first entry.
            if (entry == null) {
                throw new InvalidFormatException("Can't read stream, corrupted, encrypted or wrong file format");
            }
            do {
                /* Absolute path of unzipped file */
                filename = entry.getName();
                // The separator appended to the canonical base keeps a sibling directory that
                // merely shares the prefix from passing the check.
                File dest_file = new File(dest + filename);
                // reject entries that would be written outside the temporary directory
                if (!dest_file.getCanonicalPath().startsWith(new File(dest).getCanonicalPath() + File.separator)) {
                    throw new InvalidFormatException("Can't read stream, corrupted, encrypted or wrong file format");
                }
                this.ensureDir(dest_file, false);

                if (entry.isDirectory()) {
                    // In a do-while, continue jumps to the loop condition, so the next entry is
                    // still read.
                    continue;
                } else {
                    out = new BufferedOutputStream(new FileOutputStream(dest_file), BUFFER_SIZE);
                    // getSize returns -1 when the size is unknown. The size then stays negative
                    // and the truncation check below cannot fail.
                    size = entry.getSize();
                    /* Read data till end of entry */
                    try {
                        byte[] buf = new byte[BUFFER_SIZE];
                        int readed = 0;
                        while ((readed = zis.read(buf)) > 0) {
                            size -= readed;
                            out.write(buf, 0, readed);
                        }
                    } catch (IOException e) {
                        // A failure while copying is reported as a storage problem rather than a
                        // format problem. Closing the zip stream also closes the wrapped input.
                        zis.close();
                        throw new LoadFailureException("Can't save stream, sdcard might be full", e);
                    } finally {
                        out.close();
                    }
                    // Bytes still owed against a known size mean the entry ended early.
                    if (size > 0) {
                        throw new InvalidFormatException("Can't read stream, corrupted, encrypted or wrong file format");
                    }
                    zis.closeEntry();
                    out = null;
                }
            } while ((entry = zis.getNextEntry()) != null);
            zis.close();
        } catch (IOException e) {
            // All other I/O errors during reading are reported as a bad format.
            throw new InvalidFormatException("Can't read stream, corrupted, encrypted or wrong file format", e);
        }
        return dest;
    }

    /**
     * Writes temporary directory to the zip file.
     * 
     * @param os
     *            OutputStream fir writing ZIP archive
     * @throws IOException
     *             if io error occured
     */
    public void writeZip(OutputStream os) throws IOException
    {
        // Closing zos in the finally block also closes os, including the file stream that saveTo
        // opens.
        ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(os, BUFFER_SIZE));
        byte[] buf = new byte[BUFFER_SIZE];
        int read = 0;
        try {
            String dest = this.getTempDir();
            // Entry names are file paths with the temp prefix removed. For base "/sd", the prefix
            // is "/sd/tmpooxml/" (13 characters), so "/sd/tmpooxml/word/a.xml" becomes
            // "word/a.xml".
            int start_offset = dest.length();
            ArrayList al = this.listAllFiles(new File(dest).listFiles());

            Iterator it = al.iterator();
            while (it.hasNext()) {
                File f = (File) it.next();
                BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f), BUFFER_SIZE);
                try {
                    ZipEntry ze = new ZipEntry(f.getPath().substring(start_offset));
                    // Size and timestamp are taken from the file before its bytes are copied.
                    ze.setSize(f.length());
                    ze.setTime(f.lastModified());
                    zos.putNextEntry(ze);
                    while ((read = bis.read(buf)) > 0) {
                        zos.write(buf, 0, read);
                    }
                    zos.closeEntry();
                } finally {
                    bis.close();
                }
            }
        } finally {
            zos.close();
        }
    }
}
