package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filesystem.StorageHelper;
import com.qo.logger.Log;

import java.io.File;
import java.util.ArrayList;

/**
 * The Model for selection. Keeps track currently selected items, is used as source for all copy and past operations.
 */
public class SelectionModel implements View.OnClickListener
{
  /** Progress dialog for the paste/copy operation. */
  ProgressDialogHelper progressHelper;

  /** Is this selection copied or moved. */
  int mode;

  /** Files. */
  ArrayList files = new ArrayList();
  /** Checked state for all checkBoxes in the checkedList. */
  private SparseBooleanArray checkedStates;
  /** The context. */
  Context context;
  /** Target handler for sending paste progress messages. */
  private Handler handler;

  /**
   * Constructor for SelectionModel.
   * 
   * @param c
   *          the context
   * @param h
   *          the handler
   */
  public SelectionModel(final Context c, final Handler h)
  {
    // Mode 2 is handled as cut/move throughout. Any other value is handled as copy.
    mode = 0;
    checkedStates = new SparseBooleanArray();
    context = c;
    handler = h;
  }

  /**
   * Initializes the FilePasteThread and show progress dialog.
   * 
   * @param fpt
   *          an initialized thread that do the copy or paste thing
   */
  private void startPaste(final FilePasteThread fpt)
  {
    final String initMsg;
    final String title;
    // Cut and copy differ only in the dialog title and the initial message.
    if (mode == 0x2)
    {
      initMsg = context.getString(ResourceHelper.getStringId("progress_paste_cut"));
      title = context.getString(ResourceHelper.getStringId("progress_dlg_paste_cut_title"));
    }
    else
    {
      initMsg = context.getString(ResourceHelper.getStringId("progress_paste_copy"));
      title = context.getString(ResourceHelper.getStringId("progress_dlg_paste_copy_title"));
    }
    progressHelper = new ProgressDialogHelper(context, initMsg, fpt, false, true);
    progressHelper.setTitle(title);
    // The cancel listener gets the paste thread, so cancelling the dialog can act on the running
    // copy.
    progressHelper.setOnCancelListener(new CancelInterruptListener(this, fpt));
    progressHelper.showDialog();
  }

  /**
   * Send a message to the file manager that selection state of the current page has changed.
   */
  private void sendSelectionMessage(final boolean b)
  {
    Message msg = new Message();
    // arg1 is 1 while any key is stored, even one stored as false.
    msg.arg1 = checkedStates.size() > 0 ? 1 : 0;
    msg.what = 45;
    handler.sendMessage(msg);
  }

  /**
   * Sends a status message.
   * 
   * @param msg
   *          the message to display
   */
  final void sendStatusMessage(final String msg)
  {
    Message message = new Message();
    message.obj = msg;
    message.what = 30;
    handler.sendMessage(message);
  }

  /**
   * Dismisses progress dialog.
   */
  final void dismissProgress()
  {
    if (progressHelper != null)
      progressHelper.dismissDialog();
  }

  /**
   * Called when the user cancels the paste dialog; the worker stops on its own.
   */
  final void onPasteCancelled()
  {
    dismissProgress();
  }

  /**
   * Sends a file list refresh message.
   */
  final void sendRefresh()
  {
    final Message rmsg = new Message();
    rmsg.what = 25;
    handler.sendMessage(rmsg);
  }

  /**
   * Calculates the total size of selected files.
   * 
   * @return the total size of selected files
   */
  final long totalSize()
  {
    // Directories count with the size of their contents; plain files count
    // with their length.
    long total = 0;
    int i = 0;
    int max = files.size();
    while (i < max)
    {
      File f = (File) files.get(i);
      if (f.isDirectory())
        total += (f instanceof VirtualFile ? (VirtualFile) f : new VirtualFile(f.getPath())).getSize();
      else
        total += f.length();
      i++;
    }
    return total;
  }

  /**
   * Prune nonexistent files.
   */
  public void pruneMissing()
  {
    // Walk backwards so removals do not shift the entries still to be checked.
    int i = files.size() - 1;
    while (i >= 0)
    {
      File f = (File) files.get(i);
      if (!f.exists())
        files.remove(i);
      i--;
    }
    // Persists the pruned list so the stored clipboard matches memory.
    saveClipboard();
  }

  public void setMode(final int mode)
  {
    this.mode = mode;
  }

  public void showError(final int title, final int message)
  {
    dismissProgress();
    Message imsg = new Message();
    final int errorTitle;
    // -1 means no message id was given. The title is then chosen by mode: move for 2, copy
    // otherwise.
    if (message == -1)
      errorTitle = mode == 2
          ? ResourceHelper.getStringId("error_move_file_dlg_title")
          : ResourceHelper.getStringId("error_copy_file_dlg_title");
    else
      errorTitle = message;
    imsg.what = 44;
    imsg.arg1 = errorTitle;
    imsg.arg2 = title;
    String state = Environment.getExternalStorageState();
    // The error is only shown while external storage is mounted, read-only included. Otherwise it
    // is only logged.
    if (state.equals(Environment.MEDIA_MOUNTED) || state.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
      handler.sendMessage(imsg);
    else
      Log.error("SD-card is not available now!");
  }

  public void setChecked(final int key, final boolean b)
  {
    checkedStates.put(key, b);
  }

  public void removeFile(final File file)
  {
    final int size = files.size();
    // Paths are compared ignoring case. Only the first match is removed, and the loop must stop
    // there because size was read before the removal.
    for (int i = 0; i < size; i++)
    {
      File f = (File) files.get(i);
      if (f.getPath().equalsIgnoreCase(file.getPath()))
      {
        files.remove(i);
        break;
      }
    }
    saveClipboard();
  }

  public void addFile(final File file, final int mode)
  {
    // One mode applies to the whole selection. The last added file's mode wins.
    this.mode = mode;
    files.add(file);
  }

  public void showErrorText(final String message)
  {
    dismissProgress();
    Message imsg = new Message();
    final int errorTitle = mode == 2
        ? ResourceHelper.getStringId("error_move_file_dlg_title")
        : ResourceHelper.getStringId("error_copy_file_dlg_title");
    imsg.what = 44;
    imsg.arg1 = errorTitle;
    imsg.obj = message;
    handler.sendMessage(imsg);
  }

  public void clear()
  {
    // An empty clipboard is written to storage before the mode is reset.
    files.clear();
    saveClipboard();
    mode = 0;
  }

  /**
   * Implementation for paste or copy.
   * 
   * @param directory
   *          the target directory for paste or copy operation
   */
  public void paste(File directory)
  {
    if (files.size() <= 0)
    {
      Log.error("Paste called for empty clipboard!");
      return;
    }

    final File first = (File) files.get(0);
    // Only the first file's parent is compared. Moving into the same directory reports an error
    // and empties the clipboard instead of pasting.
    if (mode == 2 && directory.getPath().equals(first.getParent()))
    {
      final String message;
      if (first.isDirectory())
        message = context.getString(ResourceHelper.getStringId("same_directory_dir_cannot_be_moved"),
            first.getName());
      else
        message = context.getString(ResourceHelper.getStringId("same_directory_file_cannot_be_moved"),
            first.getName());
      this.showErrorText(message);
      this.clear();
    }
    else
      startPaste(new FilePasteThread(this, directory));
  }

  public boolean isChecked(final int key)
  {
    return checkedStates.get(key);
  }

  public boolean isEmpty()
  {
    return files.isEmpty();
  }

  public ArrayList getFiles()
  {
    return files;
  }

  public int getMode()
  {
    return mode;
  }

  public void clearSelection()
  {
    checkedStates.clear();
    sendSelectionMessage(false);
  }

  /** Tells the file manager the selection was rebuilt, so the toolbar follows it. */
  public void commitSelection()
  {
    sendSelectionMessage(true);
  }

  public SparseBooleanArray getCheckedStates()
  {
    return checkedStates;
  }

  /**
   * Saves the clipboard in app local storage.
   */
  public void saveClipboard()
  {
    final ArrayList paths = new ArrayList();
    int i = 0;
    final int max = files.size();
    while (i < max)
    {
      final File file = (File) files.get(i);
      // Paths are stored through FileUtils.toMediaPath and rebuilt by FileFactory when loaded.
      paths.add(FileUtils.toMediaPath(file.getPath()));
      i++;
    }
    StorageHelper.writeObjectFile("clipboard.txt", context, paths);
  }

  /**
   * Loads the clipboard from app local storage.
   */
  public void loadClipboard()
  {
    final ArrayList paths;
    // A null result leaves the list unchanged. Loaded entries are appended to any files already
    // held.
    paths = (ArrayList) StorageHelper.readObjectFile("clipboard.txt", context);
    if (paths != null)
    {
      int i = 0;
      final int max = paths.size();
      while (i < max)
      {
        final String file = (String) paths.get(i);
        files.add(FileFactory.resolvePath(file));
        i++;
      }
    }
  }

  @Override
  public void onClick(View v)
  {
    if (v instanceof CompoundButton)
    {
      CompoundButton selectCheck = (CompoundButton) v;
      final boolean checked = selectCheck.isChecked();
      final int key = selectCheck.getId();
      // Checking stores true and notifies at once. Unchecking removes the key and notifies only if
      // no stored entry is false.
      checkedStates.put(key, checked);
      if (checked)
        sendSelectionMessage(true);
      else
      {
        checkedStates.delete(key);
        if (checkedStates.indexOfValue(false) < 0)
          sendSelectionMessage(false);
      }
    }
  }

}
