/*
 * Orders File objects with directories before files, directories by name ignoring case, and files
 * by extension and then by name. The descending flag reverses only the extension order; directory
 * placement and name ties stay ascending.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

class FileTypeComparator implements Comparator {
    private boolean descending = false;

    public FileTypeComparator(boolean descending) {
        this.descending = descending;
    }

    public int compareFiles(File file1, File file2) {
        int result = 0;
        int descendingValue = descending ? -1 : 1;

        if (file1.isDirectory() && file2.isFile()) {
            result = -1;
        } else if (file1.isFile() && file2.isDirectory()) {
            result = 1;
        } else if (file1.isDirectory() && file2.isDirectory()) {
            result = file1.getName().compareToIgnoreCase(file2.getName());
        } else {
            // Two VirtualFile objects use their own getExtension; any other pair takes the
            // extension from the name.
            if (file1 instanceof VirtualFile && file2 instanceof VirtualFile) {
                result = ((VirtualFile) file1).getExtension().compareTo(((VirtualFile) file2).getExtension());
            } else {
                result = FileUtils.getExtension(file1.getName()).compareTo(FileUtils.getExtension(file2.getName()));
            }
            if (result == 0) {
                result = file1.getName().compareToIgnoreCase(file2.getName());
            } else {
                // For a.txt against b.doc, txt sorts after doc, so the result is positive, or
                // negative when descending.
                result = result * descendingValue;
            }
        }

        return result;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFiles((File) lhs, (File) rhs);
    }
}
