package unnamed;

public class FileFactory {
    
    /**
     * Resolve a file path to a File. The path can point either to a regular file,
     * or to a zip archive. In this case, the path must contain the archive file name
     * with '.zip' extension, and possibly an 'InnerPath', which
     * is the entry name of the file the zip archive contains.
     * If there is no inner path, then the path is a regular file.
     * Otherwise, the path points to a virtual ZipEntry of the zip archive.
     */
    public static VirtualFile resolvePath(String path) {
        // Is path a zip ?
        int zipIndex = path.toLowerCase().lastIndexOf(".zip");
        // The match ignores case and uses the last ".zip", so a path naming several archives
        // splits at the final one.
        if (-1 != zipIndex && zipIndex + ".zip".length() <= path.length()) {
            // Then, it points to a virtual ZipEntry of a zip archive
            VirtualFile zipFile = new VirtualFile(path.substring(0, zipIndex + ".zip".length()));            
            // Only an existing archive file is split; otherwise the whole path is treated as a
            // regular file.
            if (zipFile.isFile()) {
                // Then, an inner path is present, which is the entry name of the zip file
                String innerPath = path.substring(zipIndex + ".zip".length());
                // For "docs/a.zip/word/x.xml" the archive is "docs/a.zip" and the inner path
                // "/word/x.xml", keeping its leading separator.
                return new ZipEntryFile(zipFile, innerPath);
            }
        }
        // Here, path is a regular file
        return new VirtualFile(path);
    }
}
