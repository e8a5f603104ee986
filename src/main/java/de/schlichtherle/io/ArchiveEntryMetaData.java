/*
 * Holds the child names of an archive directory entry and lists them either as names or as File
 * objects built by a FileFactory, optionally filtered. The filtering methods gather matches in a
 * per-thread ArrayList that is cleared in finally, so each call finds it empty, as asserted on
 * entry. For a non-directory entry children is null, so every listing method throws
 * NullPointerException.
 */
package de.schlichtherle.io;

import de.schlichtherle.io.archive.spi.ArchiveEntry;

import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ArchiveEntryMetaData
{
    final Set children;

    ArchiveEntryMetaData(ArchiveEntry entry)
    {
        // LinkedHashSet keeps names in insertion order and ignores a duplicate name.
        this.children = entry.isDirectory() ? (Set) new LinkedHashSet() : null;
    }

    String[] list()
    {
        String result[] = new String[children.size()];
        children.toArray(result);
        return result;
    }

    String[] list(FilenameFilter filter, File controller)
    {
        // A filter must not call back into these listing methods on the same thread, since they
        // would share and clear this same list.
        List paths = (List) threadLocal.get();
        assert paths.isEmpty();
        String result[];
        try
        {
            for (Iterator i = children.iterator(); i.hasNext();)
            {
                String path = (String) i.next();
                // This overload calls the filter without a null check; the listFiles overloads
                // treat null as accepting every child.
                if (filter.accept(controller, path))
                    paths.add(path);
            }

            result = new String[paths.size()];
            paths.toArray(result);
        }
        finally
        {
            paths.clear();
        }
        return result;
    }

    File[] listFiles(FilenameFilter filter, File controller, FileFactory factory)
    {
        List files = (List) threadLocal.get();
        assert files.isEmpty();
        File result[];
        try
        {
            for (Iterator i = children.iterator(); i.hasNext();)
            {
                String path = (String) i.next();
                if (filter != null && !filter.accept(controller, path))
                    continue;

                // A File is created only for names the filter accepts.
                File file = factory.createFile(controller, path);
                files.add(file);
            }

            result = new File[files.size()];
            files.toArray(result);
        }
        finally
        {
            files.clear();
        }
        return result;
    }

    File[] listFiles(FileFilter filter, File controller, FileFactory factory)
    {
        List files = (List) threadLocal.get();
        assert files.isEmpty();
        File result[];
        try
        {
            for (Iterator i = children.iterator(); i.hasNext();)
            {
                String path = (String) i.next();
                // The File is built before filtering because FileFilter tests the File itself, so
                // rejected names still cost a createFile call.
                File file = factory.createFile(controller, path);
                if (filter != null && !filter.accept(file))
                    continue;

                files.add(file);
            }

            result = new File[files.size()];
            files.toArray(result);
        }
        finally
        {
            files.clear();
        }
        return result;
    }

    /** Per-thread scratch list reused while filtering children */
    private static final ThreadLocal threadLocal = new ThreadLocal() {

        @Override
        protected Object initialValue()
        {
            // Capacity 64 lets a listing of up to 64 children fill the list without growing it.
            return new ArrayList(64);
        }

    }
;

}
