package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies and moves files and folders into a folder for the paste job. A name already taken in the
 * target folder gets a numbered one (FileUtils.uniqueFileName) unless overwrite is set. The
 * listener is told after each 4 KB block and stops the work by throwing; an interrupt stops it
 * too.
 */
final class FileOperations
{
    private static File target(File src, File destDir, boolean overwrite)
    {
        File dest = new File(FileUtils.toMediaPath(destDir.getPath()), src.getName());
        return overwrite ? dest : new File(FileUtils.uniqueFileName(dest.getPath()));
    }

    private static void copyStream(File src, File dest, Refreshable listener) throws IOException
    {
        // A zip entry is read from the archive; a path inside a zip is no file of its own.
        InputStream in = src instanceof ZipEntryFile ? ((ZipEntryFile) src).openStream() : new FileInputStream(src);
        OutputStream out = null;
        boolean done = false;
        try
        {
            out = new FileOutputStream(dest);
            if (IoUtils.copy(in, out, listener) == -100)
            {
                throw new BadFormatException("Copy interrupted");
            }
            done = true;
        }
        finally
        {
            IoUtils.closeInputQuietly(in);
            IoUtils.closeOutputQuietly(out);
            if (!done && out != null)
            {
                dest.delete();
            }
        }
        dest.setLastModified(src.lastModified());
    }

    /** Returns the path of the copy. */
    static String copyFile(File src, File destDir, Context context, Refreshable listener) throws IOException
    {
        File dest = target(src, destDir, false);
        copyStream(src instanceof ZipEntryFile ? src : new File(FileUtils.toMediaPath(src.getPath())), dest, listener);
        FileUtils.scanMediaFile(context, dest);
        return dest.getPath();
    }

    /** Renames when it can, else copies and deletes the source. Returns the new path. */
    static String moveFile(File src, File destDir, boolean overwrite, Context context, Refreshable listener)
            throws IOException
    {
        File source = new File(FileUtils.toMediaPath(src.getPath()));
        File dest = target(src, destDir, overwrite);
        if (!source.renameTo(dest))
        {
            copyStream(source, dest, listener);
            if (!source.delete())
            {
                throw new IOException("Can't delete " + source.getPath());
            }
        }
        FileUtils.removeFromMediaStore(context, source);
        FileUtils.scanMediaFile(context, dest);
        return dest.getPath();
    }

    static void copyDirectory(File src, File destDir, Context context, Refreshable listener) throws IOException
    {
        File source = new File(FileUtils.toMediaPath(src.getPath()));
        File dest = target(source, destDir, false);
        if (!dest.mkdirs())
        {
            throw new IOException("Can't create " + dest.getPath());
        }
        File[] children = source.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                if (child.isDirectory())
                {
                    copyDirectory(child, dest, context, listener);
                }
                else
                {
                    copyFile(child, dest, context, listener);
                }
            }
        }
    }

    static void moveDirectory(File src, File destDir, boolean overwrite, Context context, Refreshable listener)
            throws IOException
    {
        File source = new File(FileUtils.toMediaPath(src.getPath()));
        File dest = target(source, destDir, overwrite);
        if (!source.renameTo(dest))
        {
            copyDirectory(source, destDir, context, listener);
            FileDeleter.deleteDirectory(source, context);
        }
    }
}
