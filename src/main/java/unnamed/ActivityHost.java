/*
 * Works out a MIME type for an incoming document and starts the matching viewer activity for it,
 * or opens a local file path the same way. openNewDocument takes the type from the activity's
 * intent or derives it with resolveMimeType and guessMimeType, then hands it to launchViewer.
 * guessMimeType sniffs the stream's leading bytes and OLE2 directory entries. runAfterCleanup and
 * killStorageProcesses end helper processes by pid and wait until they leave the running-process
 * list. All of them share the Activity given to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.android.filesystem.StorageHelper;
import com.qo.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.List;

public class ActivityHost
{
  /**
   * Preference key under which saveLastFilePath stores the absolute path of the last document
   * opened through openDocument.
   */
  public static String filePathKey = "FilePath";
  Activity activity;

  public ActivityHost(Activity activity)
  {
    this.activity = activity;
  }

  /**
   * A URI with a file scheme is typed by its last path segment alone; any other scheme goes to the
   * content resolver. When that lookup throws, the given mims is returned if set, otherwise the
   * type is sniffed from content. A null type from the resolver is also sniffed. openNewDocument
   * passes null for mims, so on that path a failed lookup always ends in guessMimeType.
   */
  private String resolveMimeType(Intent intent, String mims)
  {
    Uri uri = intent.getData();
    String s = uri.getScheme();
    if (s.contains("file"))
    {
      return FileUtils.getMimeType(uri.getLastPathSegment());
    }
    String s2 = null;
    boolean lookupFailed = false;
    try
    {
      try
      {
        s2 = activity.getContentResolver().getType(uri);
      }
      catch (Exception e)
      {
        Log.error("Can't get content type, trying guessing: ", e);
        lookupFailed = true;
      }
    }
    catch (Throwable e)
    {
      if (mims == null)
      {
        guessMimeType(uri);
      }
      throw e;
    }
    if (lookupFailed)
    {
      return mims == null ? guessMimeType(uri) : mims;
    }
    return s2 == null ? guessMimeType(uri) : s2;
  }

  /**
   * Any path that cannot classify the content, including an unopenable stream, a read error or
   * fewer than three bytes read, yields "text/plain".
   */
  private String guessMimeType(Uri data)
  {
    ContentResolver cr = activity.getContentResolver();
    InputStream inputStream = null;
    try
    {
      inputStream = cr.openInputStream(data);
    }
    catch (FileNotFoundException e)
    {
      // ignore
    }

    if (inputStream == null)
    {
      return "text/plain";
    }
    int realSize;
    FileInputStream masterFileStream;

    try
    {
      realSize = inputStream.available();
      // Only the first min(available, 4096) bytes are examined, e.g. 10000 available gives a
      // 4096-byte buffer; 0 available gives an empty buffer, which the length check below turns
      // into "text/plain".
      byte[] data1 = new byte[Math.min(realSize, 0x1000)];
      inputStream.read(data1);
      if (data1.length < 3)
      {
        return "text/plain";
      }

      // check zip
      if (data1[0] == 0x50 && data1[1] == 0x4b)
      {
        if (ByteSequenceMatcher.indexOf(data1, new byte[]{}) != -1)
        {
          return FileUtils.getMimeType("");
        }

        if (ByteSequenceMatcher.indexOf(data1, new byte[]{}) != -1)
        {
          return FileUtils.getMimeType("");
        }

        if (ByteSequenceMatcher.indexOf(data1, new byte[]{}) != -1)
        {
          return FileUtils.getMimeType("");
        }

        Log.error("Can't guess zip document type");
      }


      // check ole2
      if (data1[0] == (byte) 0xD0 && data1[1] == (byte) 0xCF)
      {
        // The whole stream is memory-mapped from offset 0 for realSize bytes, so this branch
        // relies on the resolver having returned a FileInputStream.
        masterFileStream = (FileInputStream) inputStream;
        Document mainDocument = new Document(
                masterFileStream.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, realSize));
        if (mainDocument != null)
        {
          DirectoryEntry root = mainDocument.getRoot();
          // Each entry lookup has its own try, so a FileNotFoundException for one name falls
          // through to the next check. The order is word-processing entry, then both spellings of
          // the workbook entry, then the presentation entry.
          try
          {
            if (root != null)
            {
              if (root.getEntry("WordDocument") != null)
              {
                return FileUtils.getMimeType("x.doc");
              }
            }
          }
          catch (FileNotFoundException e)
          {
            // ignore
          }

          try
          {
            if (root != null)
            {
              if (root.getEntry("Workbook") != null
                      || root.getEntry("WORKBOOK") != null)
              {
                return FileUtils.getMimeType("");
              }
            }
          }
          catch (FileNotFoundException e)
          {
            // ignore
          }

          try
          {
            if (root != null)
            {
              if (root.getEntry("PowerPoint Document") != null)
              {
                return FileUtils.getMimeType("");
              }
            }
          }
          catch (FileNotFoundException e)
          {
            // ignore
          }
        }

        Log.error("Can't guess ole2 document type");
      }

      // check pdf
      if (data1.length > 3
              && data1[0] == 0x25 && data1[1] == 0x50 && data1[2] == 0x44 && data1[3] == 0x46)
      {
        return FileUtils.getMimeType("x.pdf");
      }

      return "text/plain";

    }
    catch (IOException e)
    {
      Log.error("guessDocumentType: ", e);
    }
    finally
    {
      // Runs on every exit path, including the early returns above, so the stream opened at the
      // start is always closed.
      try
      {
        inputStream.close();
      }
      catch (IOException e)
      {
        // ignore
      }
    }

    return "text/plain";
  }

  /**
   * Repeats the same step four times: read a pid, and if it is not -1, kill it and wait for it to
   * go. A failed read leaves -1 and skips that step. StorageHelper.cleanup runs last, after every
   * wait has returned.
   */
  final void killStorageProcesses()
  {
    int processId = -1;
    try
    {
      processId = StorageHelper.readPid("");
    }
    catch (Exception e)
    {
      // ignore
    }

    if (processId != -1)
    {
      waitForProcessExit(processId);
    }

    processId = -1;
    try
    {
      processId = StorageHelper.readPid("");
    }
    catch (Exception e)
    {
      // ignore
    }

    if (processId != -1)
    {
      waitForProcessExit(processId);
    }

    processId = -1;
    try
    {
      processId = StorageHelper.readPid("");
    }
    catch (Exception e)
    {
      // ignore
    }

    if (processId != -1)
    {
      waitForProcessExit(processId);
    }

    processId = -1;
    try
    {
      processId = StorageHelper.readPid("");
    }
    catch (Exception e)
    {
      // ignore
    }

    if (processId != -1)
    {
      waitForProcessExit(processId);
    }

    StorageHelper.cleanup();
  }

  /**
   * The MIME type is compared case-insensitively against fixed lists to pick an internal viewer
   * class. An unmatched type shows the not-supported notice and starts nothing. Start failures are
   * logged, not thrown.
   */
  private void launchViewer(int requestCode, Intent intent, String mims, Uri data1)
  {
    boolean isYetSupported = true;

    if (mims.equalsIgnoreCase("application/vnd.ms-excel") ||
            mims.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet") ||
            mims.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.template") ||
            mims.equalsIgnoreCase("application/vnd.ms-excel.sheet.macroenabled.12") ||
            mims.equalsIgnoreCase("application/vnd.ms-excel.addin.macroenabled.12") ||
            mims.equalsIgnoreCase("application/vnd.ms-excel.template.macroenabled.12"))
    {
      intent.setClassName(activity.getPackageName(), "com.qo.android.quicksheet.Quicksheet");

    }

    else if (mims.equalsIgnoreCase("application/msword") ||
            mims.equalsIgnoreCase("application/vnd.ms-word") ||
            mims.equalsIgnoreCase("text/plain") ||

            mims.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document") ||
            mims.equalsIgnoreCase("application/vnd.ms-word.document.macroenabled.12") ||
            mims.equalsIgnoreCase("application/vnd.ms-word.template.macroenabled.12") ||
            mims.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.template") ||
            mims.equalsIgnoreCase("text/plain"))
    {
      intent.setClassName(activity.getPackageName(), "com.qo.android.quickword.Quickword");
    }

    else if (mims.equalsIgnoreCase("application/vnd.ms-powerpoint") ||
            mims.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation") ||
            mims.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.template") ||
            mims.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.slideshow") ||

            mims.equalsIgnoreCase("application/vnd.ms-powerpoint.presentation.macroenabled.12") ||
            mims.equalsIgnoreCase("application/vnd.ms-powerpoint.slideshow.macroenabled.12") ||
            mims.equalsIgnoreCase("application/vnd.ms-powerpoint.addin.macroenabled.12") ||
            mims.equalsIgnoreCase("application/vnd.ms-powerpoint.template.macroenabled.12"))
    {
      intent.setClassName(activity.getPackageName(), "com.qo.android.quickpoint.Quickpoint");
    }
    else if (mims.equalsIgnoreCase("application/pdf") ||
            mims.equalsIgnoreCase("application/x-pdf"))
    {
      intent.setClassName(activity.getPackageName(), "com.qo.android.am.pdflib.app.RenderScreen");
      // The PDF viewer always gets these two extras set to false; the other viewers get none.
      intent.putExtra("enablePremier", false);
      intent.putExtra("enableSettings", false);
    }
    else
    {
      isYetSupported = false;
      UpdateChecker.showNotSupportedCheckUpdates(true, activity);
    }

    if (isYetSupported)
    {
      intent.setDataAndType(data1, mims);
      try
      {
        activity.startActivityForResult(intent, requestCode);
      }
      catch (Exception e)
      {
        Log.error(e);
      }
    }

  }

  /**
   * commit writes the preference synchronously before returning.
   */
  private void saveLastFilePath(String filePath)
  {
    SharedPreferences prefs = QuickofficeFileManager.getQoPreferences(activity);
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString(filePathKey, filePath);
    editor.commit();
  }

  /**
   * Sends the kill signal, then polls getRunningAppProcesses with no pause until no entry has this
   * pid. A null list ends the wait at once.
   */
  private void waitForProcessExit(int processId)
  {
    android.os.Process.killProcess(processId);
    ActivityManager mgr = (ActivityManager) activity.getSystemService("activity");

    boolean isProcessActive = false;
    do
    {
      List<ActivityManager.RunningAppProcessInfo> procs = mgr.getRunningAppProcesses();
      if (procs == null)
      {
        break;
      }
      isProcessActive = false;
      for (ActivityManager.RunningAppProcessInfo proc : procs)
      {
        if (proc.pid == processId)
        {
          isProcessActive = true;
          break;
        }
      }

    }
    while (isProcessActive);
  }

  /**
   * Reuses the activity's own intent, adding FLAG_ACTIVITY_CLEAR_TOP, so extras and data carry
   * over to the viewer. resolveMimeType runs only when the intent has no type.
   */
  public void openNewDocument(int requestCode)
  {
    Intent intent = activity.getIntent();
    String mims = intent.getType();
    intent.fillIn(intent, 0);

    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

    if (intent.getExtras() != null)
    {
      intent.getExtras().get("com.quickoffice.android.NewDocumentType");
    }

    mims = (mims == null) ? resolveMimeType(intent, mims) : mims;
    launchViewer(requestCode, intent, mims, intent.getData());
  }

  /**
   * A p_flags value of 4 runs r at once on the calling thread. Any other value hands a non-null r
   * to a RipThread started with this host. A null r instead kills the storage processes
   * synchronously on this thread.
   */
  public void runAfterCleanup(int p_flags, Runnable r)
  {
    if (p_flags == 4)
    {
      r.run();
    }
    else if (r != null)
    {
      new RipThread(this, r).start();
    }
    else
    {
      killStorageProcesses();
    }

  }

  /**
   * Builds a fresh ACTION_VIEW intent from the path and copies only "documentNew" from the
   * caller's intent. Being synchronized, calls on one host run one at a time.
   */
  public synchronized void openDocument(String pathName, int requestCode, Intent intent)
  {
    Intent call = new Intent();
    call.putExtra("document", pathName);
    if (intent.hasExtra("documentNew"))
    {
      String newType = (String) intent.getExtras().get("documentNew");
      call.putExtra("documentNew", newType);
    }

    call.putExtras(AppProperties.getProps());

    call.setAction(Intent.ACTION_VIEW);

    File rawFile = new VirtualFile(pathName);
    // Prefers the media URI for the file and falls back to a plain file URI when none is found.
    Uri u = FileUtils.getMediaUri(activity, rawFile);
    if (u == null)
    {
      u = Uri.fromFile(rawFile);
    }
    call.setData(u);

    String dataString = intent.getDataString();
    // The caller's data string, normalized with toMediaPath before and after parsing, supplies the
    // parent folder passed as "parentFolder".
    if (dataString != null && !dataString.equals(""))
    {
      String path = FileUtils.toMediaPath(Uri.parse(FileUtils.toMediaPath(dataString)).getPath());
      call.putExtra("parentFolder", FileUtils.toMediaPath(new VirtualFile(path).getParent()));
    }

    String ext = FileUtils.getExtension(pathName);
    // The checks below are independent ifs, so when more than one matches, the last setClassName
    // wins.
    if (FileUtils.isAudio(ext))
    {
      if (FileUtils.isExcelDocument(ext))
      {
        call.setClassName(activity.getPackageName(), "com.qo.android.quicksheet.Quicksheet");
      }

      if (FileUtils.isWordDocument(ext) || FileUtils.isTextFile(ext))
      {
        call.setClassName(activity.getPackageName(), "com.qo.android.quickword.Quickword");
      }
      if (FileUtils.isPresentation(ext))
      {
        call.setClassName(activity.getPackageName(), "com.qo.android.quickpoint.Quickpoint");
      }
      if (FileUtils.isPdf(ext))
      {
        call.setClassName(activity.getPackageName(), "com.qo.android.am.pdflib.app.RenderScreen");
        call.putExtra("enablePremier", false);
        call.putExtra("enableSettings", false);
      }

      saveLastFilePath(rawFile.getAbsolutePath());

    }
    else
    {
      // Here no class is set, so the system resolves the viewer from data and type, with read and
      // write access to the URI. The request code is forced to 4 whatever the caller passed.
      requestCode = 4;
      call.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    // The type comes from the file name alone, whichever branch ran above.
    String mims = FileUtils.getMimeType(Uri.fromFile(rawFile).getLastPathSegment());
    call.setDataAndType(u, mims);
    try
    {
      activity.startActivityForResult(call, requestCode);
    }
    catch (Exception e)
    {
      Log.error(e);
    }

  }
}
