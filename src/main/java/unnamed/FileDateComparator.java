package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Sort mode 3, date modified: folders first, then older before newer (reversed when descending);
 * equal times fall back to the name, ignoring case.
 */
class FileDateComparator implements Comparator {
    private final boolean descending;

    FileDateComparator(boolean descending) {
        this.descending = descending;
    }

    @Override
    public int compare(Object o1, Object o2) {
        File f1 = (File) o1;
        File f2 = (File) o2;
        if (f1.isDirectory() != f2.isDirectory()) {
            return f1.isDirectory() ? -1 : 1;
        }
        int result = Long.compare(f1.lastModified(), f2.lastModified());
        if (result == 0) {
            return f1.getName().compareToIgnoreCase(f2.getName());
        }
        return descending ? -result : result;
    }
}
