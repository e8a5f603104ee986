package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

/**
 * The file manager's list filter: folders, and files whose dotted lower-case extension is in the
 * list the intent passed ("filter"). Without a list every file passes. Names starting with a dot
 * stay hidden.
 */
public class FileFilterHolder implements FilenameFilter
{
    private ArrayList<String> extensions;

    public void setFilter(ArrayList<String> extensions)
    {
        this.extensions = extensions;
    }

    @Override
    public boolean accept(File dir, String name)
    {
        // Recent documents pass a null folder and the whole path as the name.
        File file = dir == null ? new File(name)
                : dir instanceof de.schlichtherle.io.File ? new de.schlichtherle.io.File((de.schlichtherle.io.File) dir, name)
                : new File(dir, name);
        if (file.getName().startsWith("."))
        {
            return false;
        }
        if (file.isDirectory() || extensions == null)
        {
            return true;
        }
        return extensions.contains(FileUtils.getExtension(name));
    }
}
