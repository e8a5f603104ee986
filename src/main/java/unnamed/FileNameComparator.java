package unnamed;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator to compare files by name
 */
class FileNameComparator implements Comparator {

    private boolean descending;

    /**
     * Constructor
     * @param descending is descending comparison
     */
    public FileNameComparator(boolean descending) {
        this.descending = descending;
    }

    /**
     * Compare files
     * @param f1 first file
     * @param f2 second file
     * @return compare result
     */
    public int compareFiles(File f1, File f2) {
        String name1 = f1.getName();
        String name2 = f2.getName();

        // Directories always come first, whatever the descending setting. Only the
        // case-insensitive name order is reversed.
        int mode = this.descending ? -1 : 1;

        if (f1.isDirectory() && !f2.isDirectory()) {
            return -1;
        } else if (!f1.isDirectory() && f2.isDirectory()) {
            return 1;
        } else
            return name1.compareToIgnoreCase(name2) * mode;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareFiles((File) o1, (File) o2);
    }
}
