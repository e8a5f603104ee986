/*
 * Presents an entry inside a zip archive as a VirtualFile, using a TrueZIP File resolved from the
 * containing file's path plus the internal path. Size sums file lengths recursively. Listings
 * rebuild each child as a new ZipEntryFile one level deeper under the same containing file.
 * Reading copies the entry to a temp file and opens a stream on that copy. The path getters pass
 * the archive path through FileUtils.toStoragePath.
 */
package unnamed;

import android.content.Context;

import com.qo.android.filesystem.StorageHelper;
import com.qo.logger.Log;

import de.schlichtherle.io.ArchiveException;
import de.schlichtherle.io.File;

import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.InputStream;

public class ZipEntryFile
  extends VirtualFile
{
  private static final long serialVersionUID = 2033522208564506006L;
  /**
   * parentFile is the real file that holds the archive, and internalPath is the entry's path
   * inside it.
   */
  private File zipFile;
  private VirtualFile parentFile;
  
  /**
   * A file returns its length. A directory adds up its children, recursing into subdirectories. A
   * null listing counts as 0.
   */
  private long sizeOf(File dir)
  {
    long size = 0L;
    if (dir.isFile()) {
      return dir.length();
    }
      File[] files = (File[]) dir.listFiles();
      if (files == null) {
        return size;
      }
      int i = 0;
      for (int j = files.length; i < j; i++)
      {
        File file = files[i];
        if (file.isFile()) {
          size += file.length();
        } else {
          size += sizeOf(file);
        }
      }
    
      return size;
  }
  
  private String internalPath;
  public ZipEntryFile(VirtualFile uri, String path)
  {
    // The superclass gets an empty path; the archive fields are set afterwards by initZip.
    super(uri, "");
    initZip(uri, path);
  }
  
  private void initZip(VirtualFile parent, String path)
  {
    this.internalPath = path;
    this.parentFile = parent;

    ZipArchiveDetector detector = new ZipArchiveDetector("zip", null);

    this.zipFile = new File(new java.io.File(parent.getAbsolutePath()), path, detector);
  }
  
  @Override
  public long getSize()
  {
    return sizeOf(this.zipFile);
  }
  
  @Override
  public boolean deleteAndNotify(Context context)
  {
    Log.error("Not implemented yet.");
    
    return false;
  }

  @Override
  public VirtualFile[] listFiles(FilenameFilter s)
  {
    // A null listing is returned as null. Each child keeps parentFile and extends internalPath
    // with "/" and its name.
    java.io.File[] z = this.zipFile.listFiles(s);
    if (z == null) {
      return null;
    }
    VirtualFile[] result = new VirtualFile[z.length];
    for (int i = 0; i < z.length; i++) {
      result[i] = new ZipEntryFile(this.parentFile, this.internalPath + "/" + z[i].getName());
    }
    return result;
  }
  
  public void unmountAll()
  {
    try
    {
      // These are static calls, so they unmount every mounted archive, not just this one.
      File.umount(true);
      File.umount();
    }
    catch (ArchiveException e)
    {
      e.printStackTrace();
    }
  }
  
  public InputStream openStream()
    throws FileNotFoundException
  {
    String path = extractToTemp();

    // An empty path from extraction means failure, and the method then returns null.
    return path.equals("") ? null : new FileInputStream(path);
  }
  
  public String extractToTemp()
  {

    // The temp copy is named only by the entry name, so entries with the same name share one temp
    // file.
    java.io.File base = new java.io.File(StorageHelper.getExtTempDir(), "zip");

    //noinspection ResultOfMethodCallIgnored
    base.mkdirs();

    java.io.File tempFile = new java.io.File(base.getPath(), getName());
    FileOutputStream zipFileOutputStream = null;
    try
    {
      zipFileOutputStream = new FileOutputStream(tempFile);

      try
      {
              // catTo copies the entry's bytes into the stream. finally closes the stream on every
              // path out of this block, including both returns.
              boolean success = this.zipFile.catTo(zipFileOutputStream);
              if (!success) {
                Log.error("zipFile catTo failed: ");
                return "";
              }

              return tempFile.getAbsolutePath();

      }
      catch (Exception e) {
        Log.error("getTempFilePath failed: ", e);

        return "";
      }
      finally
      {
        IoUtils.closeOutputQuietly(zipFileOutputStream);
      }
    }
    catch (FileNotFoundException e) {
      // Only opening the temp file lands here; failures inside the copy are caught by the inner
      // handler.
      Log.error("Can't open temp file when extracting: ", e);
    }
     return "";
  }
  
  public String getZipPath()
  {
    return this.zipFile.getAbsolutePath();
  }
  
  @Override
  public boolean exists()
  {
    return this.zipFile.exists();
  }
  
  /**
   * Returns the same path extractToTemp writes to, creating the directory but not extracting.
   */
  public String getTempFilePath()
  {
    java.io.File base = new java.io.File(StorageHelper.getExtTempDir(), "zip");
    base.mkdirs();
    java.io.File tempFile = new java.io.File(base.getPath(), getName());

    return tempFile.getAbsolutePath();
  }
  
  @Override
  public String getAbsolutePath()
  {
    // getAbsolutePath, getCanonicalPath and getPath all return this same converted path.
    return FileUtils.toStoragePath(this.zipFile.getPath());
  }
  
  @Override
  public String getCanonicalPath()
  {
    return FileUtils.toStoragePath(this.zipFile.getPath());
  }
  
  @Override
  public String getName()
  {
    return this.zipFile.getName();
  }
  
  @Override
  public String getParent()
  {
    String p = this.zipFile.getParent();
    if (p == null) {
      // When the archive path has no parent, the containing file's parent is used instead.
      p = this.parentFile.getParent();
    }
    return FileUtils.toStoragePath(p);
  }
  
  @Override
  public String getPath()
  {
    return FileUtils.toStoragePath(this.zipFile.getPath());
  }
  
  @Override
  public boolean isDirectory()
  {
    return this.zipFile.isDirectory();
  }
  
  @Override
  public boolean isFile()
  {
    return this.zipFile.isFile();
  }
  
  @Override
  public long lastModified()
  {
    return this.zipFile.lastModified();
  }
  
  @Override
  public long length()
  {
    // For a directory entry this is the recursive total, not a single entry size.
    return getSize();
  }
  
  @Override
  public java.io.File[] listFiles(FileFilter s)
  {
    java.io.File[] z = this.zipFile.listFiles(s);
    if (z == null) {
      return null;
    }
    // A VirtualFile[] can be returned as java.io.File[] only because VirtualFile is a java.io.File
    // subtype.
    VirtualFile[] result = new VirtualFile[z.length];
    for (int i = 0; i < z.length; i++) {
      result[i] = new ZipEntryFile(this.parentFile, this.internalPath + "/" + z[i].getName());
    }
    return result;
  }
}
