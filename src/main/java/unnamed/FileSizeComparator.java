package unnamed;

import java.io.File;
import java.util.Comparator;

class FileSizeComparator implements Comparator {

	private boolean ascending = true;

	public FileSizeComparator(boolean ascending) {
		this.ascending = ascending;
	}

	/**
	 * Directories come before files in either order. With ascending true, larger files sort first.
	 * Equal sizes, and two directories of equal length, fall back to a case-insensitive name order
	 * that is never reversed.
	 */
	public int compareFiles(File f1, File f2) {
		long size1 = f1.length();
		long size2 = f2.length();
		int multiple = 1;
		if (ascending) {
			multiple = -1;
		}

		if (f1.isDirectory() && f2.isFile())
			// Directory before a file
			return -1;
		else if (f1.isFile() && f2.isDirectory())
			// File after Directory
			return 1;
		else if (size1 > size2) {
			// The first file is larger
			return 1 * multiple;
		} else if (size1 < size2) {
			// The first file is smaller
			return -1 * multiple;
		} else {
			// Sizes are equal - compare names
			return f1.getName().compareToIgnoreCase(f2.getName());
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Arguments that are not File throw ClassCastException.
		File f1 = (File) o1;
		File f2 = (File) o2;
		return compareFiles(f1, f2);
	}
}
