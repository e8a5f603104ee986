/*
 * Runs a file-browsing screen over device storage, listing one folder at a time and letting the
 * user open folders, pick a file, or copy, cut, paste and delete selected entries. The empty
 * string in currentPath stands for the root screen. pathStack holds list positions: openDirectory
 * and onFileChosen push one, and the back key or reinit pops one to restore the scroll position.
 * onCreate builds the views, adapter and selection model through setCustomView, which must happen
 * before onResume calls reinit, because reinit uses the list and adapter. State goes to the
 * "QOPrefs" preferences and "path_stack.bin" in onPause and onSaveInstanceState, and comes back in
 * reinit. The static "...Of" accessors let helper classes reach private members.
 */
package com.qo.android.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filesystem.StorageHelper;
import com.qo.android.updates.MyStartupIntentReceiver;
import com.qo.logger.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Stack;

import unnamed.ActivityHost;
import unnamed.DocumentActions;
import unnamed.ResourceManager;
import unnamed.SelectionModel;
import unnamed.UpdateInfo;
import unnamed.RecentFilesManager;
import unnamed.ContextProbeReceiver;
import unnamed.ZipEntryFile;
import unnamed.DeviceQueryBuilder;
import unnamed.FileListAdapter;
import unnamed.WebViewHelper;
import unnamed.FileManagerHandler;
import unnamed.DialogDismissClickListener;
import unnamed.DelayedOpenRunnable;
import unnamed.OspFolderObserver;
import unnamed.FileListThread;
import unnamed.EmptyDismissListener;
import unnamed.FileFilterHolder;
import unnamed.VirtualFile;
import unnamed.MediaStateReceiver;
import unnamed.FileItemViews;
import unnamed.UiUtils;
import unnamed.StartupCallback;
import unnamed.FileFactory;
import unnamed.SplashDialog;
import unnamed.ButtonClickListener;
import unnamed.FileActionDialog;
import unnamed.FileUtils;
import unnamed.FileItemListener;
import unnamed.UpdateChecker;

/**
 * Activity that also acts as an IOSPListener: onOSPEvent turns raw coordinates into a touch-down
 * on this window, and sendBroadcast forwards a message through ContextProbeReceiver.
 */
public class QuickofficeFileManager extends Activity implements IOSPListener
{
  /**
   * Created in onCreate and handed to the adapter; finish and onDestroy remove any callbacks on it
   * that carry callbackToken.
   */
  public Handler handler = null;

  /**
   * FileManagerHandler created in the constructor; it receives what=31 scroll requests with the
   * position in arg1, what=46 after delete, copy or cut, and a what=0, arg1=0 message when a
   * recents folder is opened.
   */
  protected Handler progressHandler = null;

  private FileListAdapter fileListAdapter;

  /**
   * An empty value means the root screen. It is saved under "current_path" only outside picker
   * mode, and it must stay non-null because isAtRootDirectory calls equals on it.
   */
  public String currentPath = "";

  private ListView fileListView;

  public SelectionModel selectionManager;

  /**
   * True when the activity was started with ACTION_GET_CONTENT. In that case restorePreferences
   * always starts at the root and savePreferences leaves the stored path untouched.
   */
  protected boolean modePicker;

  /**
   * Always this activity, assigned in the constructor so static helpers can get it through
   * getContextOf.
   */
  private final Context context;

  private FileObserver directoryObserver;

  ActivityHost fileHelper;

  public boolean registerWasClicked = false;

  /**
   * Registration values are read by loadRegistration and written back by savePreferences under the
   * matching "REGISTER_" keys.
   */
  private String registerFirstName;
  private String registerLastName;
  private String registerEmail;
  private boolean registerChecked;

  // Media storage receiver
  private MediaStateReceiver storageReceiver;

  public int pendingCount = 0;

  /**
   * Read from the "modeExternalPicker" intent extra in picker mode. When true, onFileChosen skips
   * the extension and restriction checks, the position push and the recent-file entry.
   */
  public boolean modeExternalPicker;

  private ContextProbeReceiver mediaReceiver;

  /**
   * Set on the first back key-down in dispatchKeyEvent. While it is true, every key event is
   * swallowed until setBackKeyHandled clears it.
   */
  private boolean backKeyHandled = false;

  /**
   * Hides the web view inside folders and schedules its reveal on the root screen;
   * updateToolbarState needs it, so setCustomView creates it before the first call.
   */
  private WebViewHelper toolbarController;

  /** Stack of saved item positions of the visited folders */
  private Stack pathStack = new Stack();

  /** Stores the position of the selected item */
  private int savedItemPosition = 0;


  private final String ospPath = "/OSP";

   private ButtonClickListener buttonListener;

   private DocumentActions menuActions;

   private final FileItemListener listItemListener;

   /**
    * Holds either the synthetic event built by onOSPEvent or the event stored through
    * setLastTouchEvent.
    */
   private MotionEvent lastTouchEvent;

   /**
    * Tag for the update runnable posted in checkForUpdates, so finish and onDestroy can remove
    * only those callbacks from handler.
    */
   Object callbackToken = new Object();

   /** Holds the file filter passed with the intent. */
   public final FileFilterHolder fileFilter = new FileFilterHolder();


   /** Creates a new instance of the {@link QuickofficeFileManager}. */
   public QuickofficeFileManager()
   {
       // Runs before onCreate, so these helpers receive an activity that has no views yet; the
       // adapter and selection model come later in setCustomView.
       super();

       this.buttonListener = new ButtonClickListener(this, null);
       this.context = this;
       this.menuActions = new DocumentActions(this);
       this.listItemListener = new FileItemListener(this);
       this.progressHandler = new FileManagerHandler(this);
   }

   /**
    * Missing keys fall back to false for registerWasClicked, empty strings for the names and
    * email, and true for the checkbox.
    */
   private void loadRegistration(SharedPreferences settings)
   {
       this.registerWasClicked = settings.getBoolean("registerWasClicked", false);

       this.registerFirstName = settings.getString("REGISTER_FirstName", "");
       this.registerLastName = settings.getString("REGISTER_LastName", "");
       this.registerEmail = settings.getString("REGISTER_Email", "");
       this.registerChecked = settings.getBoolean("REGISTER_IsChecked", true);
   }

   /**
    * Acts only when the intent has a "splash" extra. It is called from onCreate before
    * setCustomView, so on a fresh start selectionManager is still null and the null check guards
    * that.
    */
   private void showSplashIfNeeded(Intent intent)
   {
       if (this.hasSplashExtra(intent))
       {
           SplashDialog splashDialog = new SplashDialog(this);

           if (this.selectionManager != null)
           {
               this.selectionManager.clearSelection();
           }
           splashDialog.getDialog().setOnDismissListener(new EmptyDismissListener(this));

           splashDialog.showSplash();
       }
   }

   private boolean hasSplashExtra(Intent intent)
   {
       return intent.hasExtra("splash");
   }

  /**
   * Checks for application updates and posts the update notice when a newer version is available.
   */
  private void checkForUpdates(Handler aHandler)
  {
      UpdateInfo updateInfo = UpdateChecker.fetchUpdateInfo(this, 2);

      if (updateInfo != null && UpdateChecker.isUpdateReady(updateInfo))
      {
          MyStartupIntentReceiver myStartupIntentReceiver = MyStartupIntentReceiver.getInstance();
          String currentVersion = myStartupIntentReceiver.getVersion(this);

          // Posts the runnable only when the running version compares lower than the offered one
          // and the receiver reports an update is due. Using uptimeMillis() as the time means it
          // runs as soon as the handler gets to it.
          if (DeviceQueryBuilder.isLessThan(currentVersion, updateInfo.updateVersion) && myStartupIntentReceiver.isUpdateDue(this))
          {
              Runnable delayedOpenRunnable = new DelayedOpenRunnable(this, updateInfo);
              aHandler.postAtTime(delayedOpenRunnable, this.callbackToken, SystemClock.uptimeMillis());
          }
      }
  }

   /**
    * SparseBooleanArray keeps keys in ascending order, so keyAt(size - 1) is the highest selected
    * position. A scroll request is sent only when that position is past 0 and within one row of
    * the last visible row. For example, last visible 9 and last selected 10 give |9 - 10| = 1, so
    * message 31 goes out with arg1 10.
    */
   private void requestSelectedItemScroll(View aView)
   {
       SparseBooleanArray selectedItems = selectionManager.getCheckedStates();
       int selectedItemsSize = selectedItems.size();
       if (selectedItemsSize > 0)
       {
           // Determine the position of the last selection.
           int lastSelectionIdx = selectedItems.keyAt(selectedItemsSize - 1);

           int lastVisibleIdx = this.fileListView.getLastVisiblePosition();
           if (lastSelectionIdx > 0 && Math.abs(lastVisibleIdx - lastSelectionIdx) < 2)
           {
               Message message = new Message();
               message.what = 31;
               message.arg1 = lastSelectionIdx;
               progressHandler.sendMessage(message);
           }
       }
   }

   /**
    * Static bridges used by helper classes to trigger private operations on a given manager.
    */
   public static void deleteSelectedEntriesOf(QuickofficeFileManager manager)
   {
       manager.deleteSelectedEntries();
   }

   public static void applyToSelectedItemsOf(QuickofficeFileManager manager, int type)
   {
       manager.applyToSelectedItems(type);
   }

   public static void checkForUpdatesOf(QuickofficeFileManager manager, Handler aHandler)
   {
       manager.checkForUpdates(aHandler);
   }

   public static void requestSelectedItemScrollOf(QuickofficeFileManager manager, View aView)
   {
       manager.requestSelectedItemScroll(aView);
   }

   /**
    * Returns the value it stores, so a caller can set the flag and use the result in the same
    * expression.
    */
   public static boolean setBackKeyHandled(QuickofficeFileManager manager, boolean handled)
   {
       manager.backKeyHandled = handled;
       return handled;
   }

   /**
    * Tells whether the given path denotes an entry inside an archive.
    */
   public static boolean isVirtualFile(String path)
   {
       // True only when FileFactory resolves the path to a ZipEntryFile; onPrepareOptionsMenu uses
       // this to hide paste and new inside archives.
       return FileFactory.resolvePath(path) instanceof ZipEntryFile;
   }

   public static Context getContextOf(QuickofficeFileManager manager)
   {
       return manager.context;
   }

   /**
    * Does nothing on the root screen, so saved positions are only applied to a folder listing.
    */
   private void selectListItem(int aSavedItemPosition)
   {
       // Select the visible area according to the stored position.
       if (!"".equals(currentPath))
       {
           this.fileListView.setSelection(aSavedItemPosition);
       }
   }

   public static void selectListItemOf(QuickofficeFileManager manager, int position)
   {
       manager.selectListItem(position);
   }

   public static ListView getFileListViewOf(QuickofficeFileManager manager)
   {
       return manager.fileListView;
   }

   /**
    * Matches the id against resource ids one after another. New documents go to "/sdcard" when the
    * user is on the root or a recents path. Copy passes type 1 and cut passes type 2 to
    * applyToSelectedItems, and paste targets the resolved current folder.
    */
   private void handleMenuItem(int itemId)
   {
       if (itemId == ResourceHelper.getMenuItemId("menu_new"))
       {
           if (!FileUtils.isRecentsPath(currentPath) && !"".equals(currentPath))
           {
               menuActions.showNewDocumentDialog(this, currentPath);
           }
           else
           {
               menuActions.showNewDocumentDialog(this, "/sdcard");
           }
       }
       else if (itemId == ResourceHelper.getMenuItemId("menu_quickoffice_sort"))
       {
           menuActions.showSortDialog(this.fileListAdapter);
       }
       else if (itemId == ResourceHelper.getMenuItemId("menu_about"))
       {
           menuActions.showAboutDialog();
       }
       else if (itemId == ResourceHelper.getMenuItemId("menu_quickoffice_register"))
       {
           menuActions.openRegisterUrl();
       }
       else if (itemId == ResourceHelper.getMenuItemId("check_for_updates"))
       {
           menuActions.setupView(getCurrentFocus());
       }
       else if (itemId == ResourceHelper.getMenuItemId("menu_copy"))
       {
           applyToSelectedItems(1);
       }
       else if (itemId == ResourceHelper.getMenuItemId("menu_cut"))
       {
           applyToSelectedItems(2);
       }
       else if (itemId == ResourceHelper.getMenuItemId("menu_paste"))
       {
           selectionManager.paste(FileFactory.resolvePath(currentPath));
       }
       else if (itemId == ResourceHelper.getMenuItemId("menu_help"))
       {
           menuActions.showHelp();
       }
   }

   public static FileListAdapter getFileListAdapterOf(QuickofficeFileManager manager)
   {
       return manager.fileListAdapter;
   }

   public static void refreshTitleAndToolbarOf(QuickofficeFileManager manager)
   {
       manager.refreshTitleAndToolbar();
   }

  /**
   * Sets the title and updates the toolbar visibility.
   */
  private void refreshTitleAndToolbar()
  {
      if (currentPath != null && !currentPath.equals(""))
      {
          // Normalizes the path only when it is non-empty, so the root's empty string stays empty
          // and keeps the app-name title.
          currentPath = FileUtils.toStoragePath(currentPath);
      }
      String title = isAtRootDirectory() ? getString(ResourceHelper.getStringId("app_name1")) : currentPath;
      setTitle(title);
      updateToolbarState();
  }

  /**
   * Updates the toolbar visibility on file manager's home
   * and other browsing screens.
   */
  private void updateToolbarState()
  {
    // The toolbar view shows only on the root screen and is hidden in every folder.
    if (!isAtRootDirectory())
    {
      toolbarController.hideWebView();
    }
    else
    {
      toolbarController.scheduleRevealWebView();
    }
  }

  /**
   * Performs the delete action on the selected entries.
   */
  private void deleteSelectedEntries()
  {
      // The checked-state array can hold false entries for unchecked rows, so each key is tested
      // before its adapter item is collected. Keys are list positions and index straight into the
      // adapter.
      SparseBooleanArray selected = selectionManager.getCheckedStates();

      if (selected.size() != 0)
      {
          ArrayList<VirtualFile> filesToDelete = new ArrayList<VirtualFile>();
          for (int i = 0; i < selected.size(); i++)
          {
              if (selected.get(selected.keyAt(i)))
              {
                  filesToDelete.add((VirtualFile) fileListAdapter.getItem(selected.keyAt(i)));
              }
          }

          menuActions.processList(filesToDelete, fileListAdapter, selectionManager);
          // Sent only when the array had entries; an empty selection produces no message.
          sendProgressDone();
      }
  }

  /**
   * Shared completion signal: posts what=46 to progressHandler after delete, copy or cut.
   */
  private void sendProgressDone()
  {
      Message message = new Message();
      message.what = 46;
      progressHandler.sendMessage(message);
  }

  /**
   * Copies or cuts the files according to the specified
   * selection mode.
   *
   * @param type
   *          The selection type: 1 to copy, 2 to cut.
   */
  private void applyToSelectedItems(final int type)
  {
      // A copy: leaving selection mode below clears the model's own array.
      final SparseBooleanArray selected = selectionManager.getCheckedStates().clone();

      // Returns without clearing the selection or sending the done message.
      if (selected.size() == 0)
      {
          return;
      }

      // Selection is cleared before delivery; the loop reads only the cloned copy.
      selectionManager.clearSelection();

      for (int i = 0; i < selected.size(); i++)
      {
          if (selected.get(selected.keyAt(i)))
          {
              final VirtualFile file = (VirtualFile) fileListAdapter.getItem(selected.keyAt(i));
              menuActions.deliverFile(type, file, selectionManager);
          }
      }
      sendProgressDone();
  }

  /** Persists the stack of saved item positions to a file. */
  private void savePathStack()
  {
	  // Serializes the whole stack to "path_stack.bin"; savePreferences calls this on every save.
	  StorageHelper.writeObjectFile("path_stack.bin", context, pathStack);
  }

  /** Loads the stack of saved item positions from a file. */
  private void loadPathStack()
  {
	  pathStack = (Stack) StorageHelper.readObjectFile("path_stack.bin", context);

      // A missing or unreadable file yields null, which becomes an empty stack so later push and
      // pop calls do not fail.
      if (pathStack == null)
      {
          pathStack = new Stack();
      }
  }

  /** Pops the position of previously selected item. */
  private void popSavedItemPosition()
  {
      // With nothing saved, the position falls back to 0, the top of the list.
      if (!pathStack.isEmpty())
      {
          Integer position = (Integer) pathStack.pop();
          savedItemPosition = position.intValue();
      }
      else
      {
          savedItemPosition = 0;
      }
  }

  /**
   * Returns the settings preferences for QuickoOffice
   */
  public static SharedPreferences getQoPreferences(Context context)
  {
      // All persisted settings use this private "QOPrefs" file, for both reading and writing.
      return context.getSharedPreferences("QOPrefs", MODE_PRIVATE);
  }

  /**
   * Gets the list view component.
   *
   * @return An instance of {@link ListView}
   */
  public ListView getFileListView()
  {
      return this.fileListView;
  }

  public void setSavedItemPosition(int position)
  {
      this.savedItemPosition = position;
  }

  public void setLastTouchEvent(MotionEvent event)
  {
      this.lastTouchEvent = event;
  }

  public void showFileActionDialog(VirtualFile file)
  {
      new FileActionDialog(file, fileListAdapter, currentPath, context, selectionManager).show();
  }

  /**
   * Returns the chosen file to the caller and finishes the activity.
   */
  public void onFileChosen(File file, int position, String path)
  {
      String extension = FileUtils.getExtension(path);
      String mimeType = FileUtils.getMimeType(path);
      boolean restricted = FileUtils.isRestricted(this, path);
      String resultPath;
      if (file instanceof ZipEntryFile)
      {
          // Archive entries are extracted to a temporary file; if that returns an empty path, the
          // archive's own path is returned instead.
          resultPath = ((ZipEntryFile) file).extractToTemp();
          if (resultPath.equals(""))
          {
              resultPath = ((ZipEntryFile) file).getZipPath();
          }
      }
      else
      {
          resultPath = path;
      }
      if (!modeExternalPicker)
      {
          // A known but disabled extension shows the check-for-updates notice and returns, leaving
          // the activity open with no result set.
          if (FileUtils.getKnownExtensions().contains(extension) && !FileUtils.isExtensionEnabled(extension))
          {
              UpdateChecker.showNotSupportedCheckUpdates(false, this);
              return;
          }
          if (restricted)
          {
              UpdateChecker.showNotSupported(this);
              return;
          }
          // The pushed position is popped by reinit when this screen resumes, bringing the list
          // back to the chosen row.
          pushSavedItemPosition(position);
          if (FileUtils.isRecentType(extension))
          {
              saveAsRecentFile(resultPath);
          }
      }
      // The result carries the path as a one-element "output" array. The data Uri is built from
      // the file object and the MIME type from the path.
      Intent intent = new Intent();
      intent.putExtra("output", new String[] { resultPath });
      intent.setDataAndType(Uri.fromFile(file), mimeType);
      setResult(Activity.RESULT_OK, intent);
      finish();
  }

  /**
   * Opens the given directory and remembers the position of the current item.
   */
  public void openDirectory(String path, int position)
  {
      // Saves the current row, then resets savedItemPosition to 0 so the new folder opens at its
      // top.
      setProgressBarIndeterminateVisibility(true);
      pushSavedItemPosition(position);
      savedItemPosition = 0;
      this.fileListAdapter.setDirectory(path);
      this.currentPath = path;
      if (FileUtils.isRecentsPath(this.currentPath))
      {
          Message message = new Message();
          message.arg1 = 0;
          progressHandler.sendMessage(message);
      }
      // Selected positions point into the old listing, so they are dropped once the directory
      // changes.
      selectionManager.clearSelection();
  }

  /**
   * Resets the browser to the root when the external storage is not mounted.
   *
   * @return true if the storage is not mounted.
   */
  public boolean handleUnmountedStorage(boolean finishIfAtRoot)
  {
      // Only MEDIA_MOUNTED and MEDIA_MOUNTED_READ_ONLY count as available. Inside a folder, an
      // unavailable card resets the browser to root. At root, finishIfAtRoot closes the activity.
      // For example, pressing back in "/sdcard/docs" after the card was removed resets currentPath
      // to "" and returns true, so onKeyDown consumes the key.
      String externalStorageState = Environment.getExternalStorageState();
      boolean unmounted;
      if (!externalStorageState.equals(Environment.MEDIA_MOUNTED)
              && !externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
      {
          View toolbar = findViewById(ResourceHelper.getViewId("file_list_toolbar"));
          if (toolbar.getVisibility() == View.VISIBLE)
          {
              toolbar.setVisibility(View.GONE);
          }
          selectionManager.clearSelection();
          if (!"".equals(currentPath))
          {
              currentPath = "";
              fileListAdapter.setDirectory(currentPath);
          }
          else if (finishIfAtRoot)
          {
              finish();
          }
          unmounted = true;
      }
      else
      {
          unmounted = false;
      }
      return unmounted;
  }

  public void showToast(String message)
  {
      Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Shows a notice and returns to the root when the external storage is not mounted.
   *
   * @return true if the storage is available.
   */
  public boolean checkStorageAvailable()
  {
      // Unlike handleUnmountedStorage, this shows a dialog and resets to root whatever the current
      // path is, and never finishes.
      String externalStorageState = Environment.getExternalStorageState();
      boolean available;
      if (!externalStorageState.equals(Environment.MEDIA_MOUNTED)
              && !externalStorageState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
      {
          UiUtils.createHelper(this).setMessage(ResourceHelper.getStringId("sdcard_not_available"))
                  .setPositiveButton(android.R.string.ok, new DialogDismissClickListener(this)).create().show();
          currentPath = "";
          fileListAdapter.setDirectory(currentPath);
          available = false;
      }
      else
      {
          available = true;
      }
      return available;
  }

  public boolean isAtRootDirectory()
  {
      return currentPath.equals("");
  }

  /**
   * Stores the current state of the file manager into the preferences.
   */
  public void savePreferences()
  {
      // Everything runs inside a catch of Throwable, so a failing save is logged and does not
      // break onPause or onSaveInstanceState.
      try
      {
          RecentFilesManager.getInstance().saveRecentFiles(this);
          SharedPreferences preferences = getQoPreferences((Context) this);
          SharedPreferences.Editor editor = preferences.edit();
          // In picker mode the stored browsing path is not overwritten by the picker's location.
          if (!modePicker)
          {
              editor.putString("current_path", currentPath);
          }
          editor.putBoolean("registerWasClicked", this.registerWasClicked);
          editor.putString("REGISTER_FirstName", registerFirstName);
          editor.putString("REGISTER_LastName", registerLastName);
          editor.putString("REGISTER_Email", registerEmail);
          editor.putBoolean("REGISTER_IsChecked", registerChecked);
          registerFirstName = preferences.getString("REGISTER_FirstName", "");
          registerLastName = preferences.getString("REGISTER_LastName", "");
          registerEmail = preferences.getString("REGISTER_Email", "");
          registerChecked = preferences.getBoolean("REGISTER_IsChecked", false);
          savePathStack();
          editor.putBoolean("is_sort_ascending", fileListAdapter.isLoading());
          // The clipboard and its mode are written only when the selection model holds entries.
          if (!selectionManager.isEmpty())
          {
              selectionManager.saveClipboard();
              editor.putInt("FILE_CUT", selectionManager.getMode());
          }
          editor.putInt("sort_order_mode", fileListAdapter.getSortMode());
          // commit writes synchronously, so the values are on disk before onPause continues.
          editor.commit();
      }
      catch (Throwable e)
      {
          Log.error(e);
      }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event)
  {
      // Key events are consumed without dispatch while the adapter is updating, a back press is
      // already pending, or the list is waiting for layout. The first back key-down sets
      // backKeyHandled, and changeTimeRepeat with repeat 0 dispatches a copy of it with repeat
      // count 0.
      boolean dispatched;
      if (!fileListAdapter.isUpdating() && !backKeyHandled && !fileListView.isLayoutRequested())
      {
          KeyEvent eventToDispatch;
          if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
          {
              backKeyHandled = true;
              eventToDispatch = KeyEvent.changeTimeRepeat(event, 0L, 0);
          }
          else
          {
              eventToDispatch = event;
          }
          dispatched = super.dispatchKeyEvent(eventToDispatch);
      }
      else
      {
          dispatched = true;
      }
      return dispatched;
  }

  /**
   * Restores the state of the file manager from the preferences.
   */
  public void restorePreferences()
  {
      SharedPreferences preferences = getQoPreferences((Context) this);
      // Picker launches always start at the root, whatever path was saved.
      currentPath = modePicker ? "" : preferences.getString("current_path", "");
      loadRegistration(preferences);
      loadPathStack();
      selectionManager.setMode(preferences.getInt("FILE_CUT", 0));
      selectionManager.loadClipboard();
      setProgressBarIndeterminateVisibility(true);
      // For ACTION_VIEW launches the saved directory is not loaded and the selection is not
      // cleared.
      if (!Intent.ACTION_VIEW.equals(getIntent().getAction()))
      {
          this.fileListAdapter.setDirectory(currentPath);
          selectionManager.clearSelection();
      }
      if (!isAtRootDirectory())
      {
          setTitle(currentPath);
      }
      // Defaults are sort mode 0 and descending when the keys were never written.
      int sortOrderMode = preferences.getInt("sort_order_mode", 0);
      boolean sortAscending = preferences.getBoolean("is_sort_ascending", false);
      if (this.fileListAdapter != null)
      {
          this.fileListAdapter.applySort(sortOrderMode, sortAscending);
          if (currentPath.length() > 0)
          {
              selectionManager.clearSelection();
          }
      }
  }

  public void refreshFileList()
  {
      fileListAdapter.loadDirectory(null, false);
  }

  @Override
  public void finish()
  {
      // Drops the pending update runnable so it cannot run after the activity is finishing.
      if (handler != null)
      {
          handler.removeCallbacksAndMessages(callbackToken);
      }
      super.finish();
  }

  public MotionEvent getLastTouchEvent()
  {
      return lastTouchEvent;
  }

  public int getSavedItemPosition()
  {
      return savedItemPosition;
  }

  protected void goToLegacySite(Context context)
  {
      try
      {
          // Intent.getIntent parses the URL string from resources into an intent; any failure to
          // parse or start it is logged.
          Intent intent = Intent.getIntent(this.context.getResources().getString(ResourceHelper.getStringId("QO_WELCOME_URL")));
          this.context.startActivity(intent);
      }
      catch (Throwable e)
      {
          Log.error(e);
      }
  }

  @Override
  protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
  {
      super.onActivityResult(requestCode, resultCode, data);

      Bundle bundle;
      switch (requestCode)
      {
          case 123:
              bundle = data.getExtras();
              String[] fileNames = bundle.getStringArray("accounts");

              for (int i = 0; i < fileNames.length; i++)
              {
              }
              break;

          default:
              break;
      }
  }

  @Override
  public void onConfigurationChanged(final Configuration newConfig)
  {
      // The title and toolbar are recomputed before the framework handles the new configuration.
      this.refreshTitleAndToolbar();

      super.onConfigurationChanged(newConfig);
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState)
  {
	  super.onCreate(savedInstanceState);
   
      ResourceManager.initializeFor(this);

      this.storageReceiver = new MediaStateReceiver(this);
      // Listens for mount, unmount and eject. Those broadcasts carry file: URIs, so without the
      // "file" data scheme the filter would match none of them.
      IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
      filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
      filter.addAction(Intent.ACTION_MEDIA_EJECT);
      filter.addDataScheme("file");

      registerReceiver(storageReceiver, filter);

      final Intent intent = getIntent();

      FileUtils.setDataSource(new StartupCallback(this));
      StorageHelper.initStorage(this, "qo", false);
      
      final String action = intent.getAction();
      // The "filter" extra may be absent; it goes into fileFilter as given.
      ArrayList<String> filter1 = intent.getStringArrayListExtra("filter");
      
      this.fileFilter.setFilter(filter1);
      
      // Picker launches default to RESULT_CANCELED, and only onFileChosen replaces that with
      // RESULT_OK.
      if (Intent.ACTION_GET_CONTENT.equals(action))
      {
    	  this.modePicker = true;

          this.modeExternalPicker = intent.getBooleanExtra("modeExternalPicker", false);

          this.setResult(Activity.RESULT_CANCELED);
      }
      else
      {
          this.modePicker = false;
          this.setResult(Activity.RESULT_OK);
      }
      
      this.showSplashIfNeeded(intent);
      

      this.fileHelper = new ActivityHost(this);

      FileUtils.initStorageNames(this);
      RecentFilesManager fm = RecentFilesManager.getInstance();
      fm.loadRecentFiles(this);

      this.handler = new Handler();
      FileUtils.initIcons(this.context);
      
      // Creates the adapter, list, selection model and toolbar controller that onResume's reinit
      // relies on.
      this.setCustomView();
      
      boolean firstLaunch = intent.getBooleanExtra("firstLaunch", false);
      
      // The background listing thread starts only on a first launch outside picker mode.
      if (!this.modePicker && firstLaunch)
         new FileListThread(this).start();
         
      // getIntent returns this same object, so removing the extra keeps later reads of
      // "firstLaunch" from seeing it again.
      intent.removeExtra("firstLaunch");
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu)
  {
      getMenuInflater().inflate(ResourceHelper.getLayoutId("quickoffice_menu"), menu);
      return true;
  }

  @Override
  protected void onDestroy()
  {
	  // Pairs with the registerReceiver call in onCreate.
	  unregisterReceiver(this.storageReceiver);
      if (this.handler != null)
      {
          handler.removeCallbacksAndMessages(this.callbackToken);
      }

      super.onDestroy();
  }

  @Override
  public boolean onKeyDown(final int keyCode, final KeyEvent event)
  {
	  // On the root screen, back finishes the activity. Inside a folder it moves to the parent and
	  // is always reported as handled.
	  ResourceManager.clearCache();
	  
      if (this.isAtRootDirectory())
      {
          if (keyCode == KeyEvent.KEYCODE_BACK)
          {
              this.finish();
          }
          return super.onKeyDown(keyCode, event);
      }

      switch (keyCode)
      {
          case KeyEvent.KEYCODE_BACK:
              if (this.fileListAdapter == null)
              {
                  this.finish();
              }
              // With the card missing, this resets to root or finishes, and the key is consumed
              // before any stack pop.
              if (this.handleUnmountedStorage(true))
              {
                  return true;
              }
              this.popSavedItemPosition();
              // Going up pops the position saved when this folder was entered. A storage's top
              // folder and a parent of "/" map to the empty path, which is the root screen.
              String parent = this.fileListAdapter.getCurrentDir().getParent();

              // An empty parent changes nothing, but the key is still consumed. For example, from
              // "/sdcard/docs" the parent "/sdcard" is loaded when the current directory's type is
              // below 1000.
              if (parent.length() > 0)
              {
                  if (parent.equals("/") || ((VirtualFile) this.fileListAdapter.getCurrentDir()).getType() >= 1000)
                  {
                      parent = "";
                  }

                  this.setProgressBarIndeterminateVisibility(true);
                  this.fileListAdapter.setDirectory(parent);
                  currentPath = parent;
                  selectionManager.clearSelection();
              }
              return true;
      }

      return super.onKeyDown(keyCode, event);

  }

  @Override
  public void onOSPEvent(final int x, final int y)
  {
      // In landscape the raw axes are swapped against the display height. For example, with a
      // height of 480, input (100, 300) becomes (300, 380). Portrait passes coordinates through
      // unchanged.
      int viewX = 0;
      int viewY = 0;
      int orientation = this.getResources().getConfiguration().orientation;

      if (orientation == Configuration.ORIENTATION_LANDSCAPE)
      {
          Display display = this.getWindow().getWindowManager().getDefaultDisplay();
          DisplayMetrics metrics = new DisplayMetrics();
          display.getMetrics(metrics);

          int height = metrics.heightPixels;
          viewX = y;
          viewY = height - x;
      }
      else
      // portrait
      {
          viewX = x;
          viewY = y;
      }
      // The synthetic down event uses time 1 for both down time and event time, with meta state 0,
      // and is stored before it is dispatched to this window.
      this.lastTouchEvent = MotionEvent.obtain(1, 1, MotionEvent.ACTION_DOWN, viewX, viewY, 0);
      this.dispatchTouchEvent(this.lastTouchEvent);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem menuItem)
  {
      // Always returns false after handling, whatever item was chosen.
      this.handleMenuItem(menuItem.getItemId());
      return false;
  }

  @Override
  protected void onPause()
  {
	  // Undoes onResume: state is saved, then the probe receiver is unregistered and the folder
	  // observer stopped.
	  this.savePreferences();

      this.unregisterReceiver(this.mediaReceiver);

      this.directoryObserver.stopWatching();
      
      super.onPause();
  }

  @Override
  public boolean onPrepareOptionsMenu(final Menu menu)
  {
      // The menu is rebuilt from scratch on every open, then items are removed for the current
      // location.
      menu.clear();
      this.onCreateOptionsMenu(menu);

      if (FileUtils.isRecentsPath(this.currentPath) || "".equals(this.currentPath))
      {
          menu.removeItem(ResourceHelper.getMenuItemId("menu_quickoffice_sort"));
          menu.removeItem(ResourceHelper.getMenuItemId("menu_new"));
          menu.removeItem(ResourceHelper.getMenuItemId("menu_paste"));
      }

      if (QuickofficeFileManager.isVirtualFile(this.currentPath))
      {
          menu.removeItem(ResourceHelper.getMenuItemId("menu_paste"));
          menu.removeItem(ResourceHelper.getMenuItemId("menu_new"));
      }
      // menu_new and menu_register are removed in every case; paste also goes when the selection
      // model is empty.
      menu.removeItem(ResourceHelper.getMenuItemId("menu_new"));
      menu.removeItem(ResourceHelper.getMenuItemId("menu_register"));
      if (this.selectionManager.isEmpty())
      {
          menu.removeItem(ResourceHelper.getMenuItemId("menu_paste"));
      }

      return true;
  }

  @Override
  protected void onRestoreInstanceState(final Bundle savedInstanceState)
  {
      super.onRestoreInstanceState(savedInstanceState);
  }

  @Override
  protected void onResume()
  {
      // Restores state through reinit, then lazily creates the probe receiver and an observer on
      // the external storage root. Both are started or registered on every resume to pair with
      // onPause.
      super.onResume();

      reinit();

      if (this.mediaReceiver == null)
      {
          this.mediaReceiver = new ContextProbeReceiver(this);
      }

      if (this.directoryObserver == null)
      {
          final String filesList = Environment.getExternalStorageDirectory().getAbsolutePath();

          this.directoryObserver = new OspFolderObserver(this, filesList, filesList);
      }

      this.directoryObserver.startWatching();
      IntentFilter filter = ContextProbeReceiver.getProbeFilter();
      registerReceiver(mediaReceiver, filter);

  }

  @Override
  protected void onSaveInstanceState(final Bundle savedInstanceState)
  {
      // The same preference save as onPause; the bundle itself carries nothing extra.
      this.savePreferences();
      super.onSaveInstanceState(savedInstanceState);
  }

  @Override
  public void onStart()
  {
      super.onStart();
  }

  @Override
  protected void onStop()
  {
	  // Resets ResourceManager whenever the activity leaves the foreground.
	  ResourceManager.resetDefaults();

      super.onStop();
  }

   /**
    * Pushes a new position onto the stack.
    *
    * @param position
    *          Position of the current selected item.
    */
   protected void pushSavedItemPosition(int position)
   {
       // The int is boxed into an Integer, and popSavedItemPosition casts it back.
       this.pathStack.push(position);
   }

   /**
    * Restores variables and updates dependent components in order to provide
    * the last referenced state of the application.
    */
   protected void reinit()
   {
       // Order matters: the adapter is attached and bound before restorePreferences loads the
       // saved directory. Storage is checked only inside a folder. Then one saved position is
       // popped and applied, so a file opened at row 7 reopens with row 7 selected.
       FileItemViews.clearFormats();
       this.fileListView.setAdapter(this.fileListAdapter);

       this.fileListAdapter.setFileManager(this);
       this.restorePreferences();

       if (!this.isAtRootDirectory())
       {
           this.handleUnmountedStorage(true);
       }

       this.updateToolbarState();

       this.popSavedItemPosition();
       this.selectListItem(this.getSavedItemPosition());
   }

   /**
    * Refreshes the list of recent files with a new one.
    *
    * @param pathName
    *          The path to the new recent file.
    */
   protected void saveAsRecentFile(String pathName)
   {
       // Adds the path to the shared RecentFilesManager; called from onFileChosen only for
       // extensions FileUtils treats as recent types.
       RecentFilesManager recentFilesManager = RecentFilesManager.getInstance();
       recentFilesManager.addRecentFile(pathName, this);
   }

   @Override
   public void sendBroadcast(String message)
   {
       // IOSPListener callback; the message is sent as a context update through
       // ContextProbeReceiver.
       ContextProbeReceiver.sendContextUpdate(this, message);
   }

   /**
    * Applies a component-driven layout for the activity window.
    */
   protected void setCustomView()
   {
	   // The adapter is created first because the window and list setup below reference it.
	   this.fileListAdapter = new FileListAdapter(this);

	   // Android requires window features to be requested before setContentView, or it throws.
	   this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
	   this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
	    setProgressBarIndeterminateVisibility(true);
	    
	   this.setContentView(ResourceHelper.getLayoutId("quickoffice"));
	   
	   this.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, ResourceHelper.getDrawableId("qo"));
	    
	   fileListView = (ListView) this.findViewById(ResourceHelper.getViewId("filelist"));

      // The selection model reports to progressHandler, the same handler that receives the scroll
      // and done messages.
      this.selectionManager = new SelectionModel(this, this.progressHandler);
      
      
      this.fileListAdapter.setHandler(this.handler);
      this.fileListAdapter.setFileManager(this);
      
      
      // One FileItemListener handles click, long click and item selection on the list.
      this.fileListView.setOnItemClickListener(this.listItemListener);
      
      this.fileListView.setOnItemLongClickListener(this.listItemListener);
      this.fileListView.setOnItemSelectedListener(this.listItemListener);
      
      
      this.fileListView.setDrawingCacheEnabled(true);
      this.fileListView.setScrollingCacheEnabled(true);
      this.fileListView.setFocusableInTouchMode(true);
      
      
      // The delete, copy and cut buttons share buttonListener.
      final Button delete = (Button) this.findViewById(ResourceHelper.getViewId("delete_multiple_selection"));
      delete.setOnClickListener(this.buttonListener);
      final Button copy = (Button) this.findViewById(ResourceHelper.getViewId("copy_multiple_selection"));
      copy.setOnClickListener(this.buttonListener);
      final Button cut = (Button) this.findViewById(ResourceHelper.getViewId("cut_multiple_selection"));
      cut.setOnClickListener(this.buttonListener);

	  // Created last because updateToolbarState dereferences it right away.
	  this.toolbarController = new WebViewHelper(this);
	  this.updateToolbarState();
   }
}
