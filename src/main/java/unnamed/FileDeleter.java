/*
 * Deletes a folder and everything under it, depth first: each plain file is deleted and then taken
 * out of the media store, each subfolder is recursed into, and the emptied folder goes last. The
 * first entry that can't be deleted stops the work with an IOException and leaves the rest in
 * place.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Deletes a folder with everything under it, taking each file out of the media store.
 */
final class FileDeleter
{
    static void deleteDirectory(File dir, Context context) throws IOException
    {
        File folder = new File(FileUtils.toMediaPath(dir.getPath()));
        // listFiles gives null when the folder can't be listed; then only the folder's own delete
        // is tried.
        File[] children = folder.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                if (child.isDirectory())
                {
                    deleteDirectory(child, context);
                }
                else if (child.delete())
                {
                    FileUtils.removeFromMediaStore(context, child);
                }
                else
                {
                    throw new IOException("Can't delete " + child.getPath());
                }
            }
        }
        // This runs after the children are gone, because File.delete fails on a folder that still
        // holds entries.
        if (!folder.delete())
        {
            throw new IOException("Can't delete " + folder.getPath());
        }
    }
}
