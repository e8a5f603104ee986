/*
 * Base Activity for document viewers. initActivity sets up the window and content, prepares
 * dialogs and a storage receiver, then calls loadDocument. loadDocument reads the launching
 * Intent, works out the document's name and source (plain file, content attachment or zip entry),
 * measures the stream and hands it to a LoaderThread on a background runner. Saves go through
 * separate save and save-as activities; their results come back in onActivityResult and are
 * reported as handler messages that handleMessage turns into toasts and follow-up actions. Touches
 * are offered to a multitouch engine before normal dispatch, and finish calls made within three
 * seconds of a recorded save are postponed by a timer.
 */
package com.qo.android.quickcommon;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.IOSPListener;
import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.android.filesystem.StorageHelper;
import com.qo.logger.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;

import unnamed.ActivityRunnable;
import unnamed.ActivityTimerTask;
import unnamed.ActivityHost;
import unnamed.AlertCancelListener;
import unnamed.AlertOkListener;
import unnamed.AppProperties;
import unnamed.AttachmentNameResolver;
import unnamed.BackgroundRunner;
import unnamed.CancelDismissListener;
import unnamed.ContextProbeReceiver;
import unnamed.DeviceQueryBuilder;
import unnamed.DocumentActions;
import unnamed.FileFactory;
import unnamed.FileManagerLauncher;
import unnamed.FileUtils;
import unnamed.LoaderThread;
import unnamed.MessageDialog;
import unnamed.MultitouchEngine;
import unnamed.MultitouchGestureState;
import unnamed.RecentFilesManager;
import unnamed.RtlUtils;
import unnamed.SaveCancelListener;
import unnamed.SaveDocumentTask;
import unnamed.StartupCallback;
import unnamed.MediaEjectReceiver;
import unnamed.UiUtils;
import unnamed.VirtualFile;
import unnamed.ProgressDialogHelper;
import unnamed.ZipEntryFile;
import unnamed.ZoomControlManager;

public abstract class OfficeActivity extends Activity implements IOSPListener {

    /**
     * Request codes that let onActivityResult tell a save result from a save-as result; any other
     * code is treated as a file-picker result.
     */
    public static final int REQUEST_SAVE_ACTIVITY = 5, REQUEST_SAVE_AS = 6;
    
    protected ProgressBar HTCcircleProgressBar;
    protected ProgressBar HTChorizontalProgressBar;

    private Dialog alertDialog;
    private MessageDialog messageDialog;
    

    /**
     * Returned by getActionBarHelper. dispatchTouchEvent calls its target to hide zoom controls
     * whenever the engine consumes a touch, so it must be non-null by then.
     */
    private MultitouchGestureState actionBarHelper;

    /**
     * When non-null, dispatchTouchEvent offers every touch to this engine first. It is stopped in
     * both onStop and onDestroy.
     */
    protected MultitouchEngine mtengine;
    /**
     * Its mode decides what happens after a successful save in handleMessage: stay, exit with a
     * result, show an app chooser, or return a new document.
     */
    private EventHandler eventHandler = new EventHandler(this);

    // file name of document, with extension
    public String documentName;

    // folder of a new document, used when the document uri lies in the temp folder
    private String documentFolder;

    // the uri pointing to document
    public Uri documentUri;

    // if document is imported from an attachment
    protected boolean attachmentDocument;

    // if document is imported from Zip file
    protected boolean documentFromZip = false;

    // title for the document
    private String titleText;
    /**
     * Target for the save messages built in showSaveFailed and sendSavedMessage, and the queue
     * from which dispatchTouchEvent removes pending messages. It must be assigned before either
     * save path runs.
     */
    public Handler handler;
    /**
     * Taken from the "documentNew" extra in loadDocument. While it is non-null, saveMX forces the
     * delete flag to true.
     */
    private String saveFolderName = null;
    /**
     * Read from the "parentFolder" extra only when the document path lies in the external temp zip
     * folder.
     */
    protected String parentFolder = null;
    /**
     * File behind the document. It is set from the query path in loadDocument and replaced by
     * setDocumentUri after each save.
     */
    protected VirtualFile documentFileObject;
    public float zoomLevel = 0f;

    private ProgressDialogHelper saveProgressDialog;
    /**
     * Read through isSavingFlag and written through setSavingFlag, which let code outside the
     * instance reach this private field.
     */
    private boolean savingInProgress;

    public static boolean isSavingFlag(OfficeActivity activity) {
        return activity.savingInProgress;
    }

    /**
     * Also gates touch handling: dispatchTouchEvent sends events to the engine only while this
     * returns true.
     */
    protected abstract boolean isMenuCanBeShown();

    /**
     * Saves the opened document on a background thread while a progress dialog is shown
     */
    protected void saveMX(boolean delete) {
        // The caller's delete value survives only for a writable or missing file that has no save
        // folder name. A read-only existing file, or any set save folder name (a new document),
        // forces delete to true.
        if (documentFileObject != null && !documentFileObject.canWrite() && documentFileObject.exists()) {
            delete = true;
        }
        else if (getSaveFolderName() != null) {
            delete = true;
        }

        // The flag is cleared before the save starts; setSavingFlag is the only other writer
        // shown.
        savingInProgress = false;
        // prepareSave runs on the calling thread before the save task is built, so subclass state
        // is ready before the background work begins.
        prepareSave();
        SaveDocumentTask saveRunnable = new SaveDocumentTask(this, delete);
        // The thread is not started here. It goes to the progress dialog helper together with the
        // message and title set below.
        Thread t = new Thread(new ActivityRunnable(this, saveRunnable));
        saveProgressDialog = new ProgressDialogHelper(this, getString(ResourceHelper.getStringId("saving")), t, true, false);
        saveProgressDialog.setTitle(getString(ResourceHelper.getStringId("progress_dlg_save_file_title")));
        saveProgressDialog.setOnCancelListener(new SaveCancelListener(this));
        saveProgressDialog.showDialog();
    }

    /**
     * Returns the value just assigned, so a caller can set the flag and test it in one expression.
     */
    public static boolean setSavingFlag(OfficeActivity activity, boolean saveStatus) {
        return activity.savingInProgress = saveStatus;
    }

    /**
     * Stays null until saveMX has run at least once.
     */
    public static ProgressDialogHelper getSaveProgressDialog(OfficeActivity activity) {
        return activity.saveProgressDialog;
    }

    public abstract void prepareSave();

    public void stopMultitouch() {
        if (mtengine != null) {
            mtengine.stop();
        }
    }
    public Handler getMessageHandler() {
        return handler;
    }


    /**
     * Byte size of the document measured in loadDocument: the channel size for a FileInputStream,
     * available() for other streams, or the file length when no stream could be opened.
     */
    protected long savedStreamSize;





    /**
     * Calls Activity.finish directly, skipping the delayed-finish check in finish().
     */
    public static void callSuperFinish(OfficeActivity ia) {
        ia.finishActivity();
    }

    /**
     * Null before initDialogs and again after dismissDialogs.
     */
    public static Dialog getAlertDialog(OfficeActivity ia) {
        return ia.alertDialog;
    }

    /**
     * The progress indicators are hidden first so they do not keep running behind the dialog. Any
     * failure to show it, including a dialog that was never created or was already dismissed, is
     * caught and logged instead of crashing.
     */
    public void showOutOfMemoryDialog() {
        setProgressBarVisibility(false);
        setProgressBarIndeterminateVisibility(false);
        try {
            alertDialog.show();
        } catch (Throwable e) {
            Log.error("alertOOMDialog", e);
        }
    }

    /**
     * The base version never blocks. An override that returns true keeps touches away from the
     * multitouch engine, so they go to normal dispatch.
     */
    public boolean shouldBlockTouch() {
        return false;
    }

    /**
     * Replaces the cancel listener set in initDialogs with a CancelDismissListener before showing
     * the same out-of-memory dialog.
     */
    public void showOutOfMemoryDialogCancelable() {
        setProgressBarVisibility(false);
        setProgressBarIndeterminateVisibility(false);
        alertDialog.setOnCancelListener(new CancelDismissListener(this));
        try {
            alertDialog.show();
        } catch (Throwable e) {
            Log.error("alertOOMDialog", e);
        }
    }

    /**
     * Both fields are nulled after dismissal. Later calls to showOutOfMemoryDialog or
     * showErrorDialog then fail inside their catch blocks and only log.
     */
    public void dismissDialogs() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
    }



    // Width available for the activity title
    protected int titleWidth;

    /**
     * The width comes from the default display's metrics. For example, a 480-pixel-wide display
     * gives a titleWidth of 380.
     */
    public void computeTitleWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        titleWidth = dm.widthPixels - 100;
    }

    public boolean isSaveAllowed() {
        return false;
    }

    public boolean isExtendedMode() {
        return false;
    }

    private String resolveFolder(Uri uri) {
        String aux;
        if (uri != null && uri.getPath() != null && uri.getPath().indexOf(StorageHelper.getTempStoragePath()) != -1) {
            aux = documentFolder;
        }
        else {
            int index = uri.toString().lastIndexOf(File.separator);
            aux = uri.toString().substring(0, index);
        }
        return aux;
    }

    /**
     * The stored menu is what populateMenuAfterConfigChange and refreshMenu act on. onPanelClosed
     * clears it again.
     */
    public void setMenuToRefresh(Menu menu) {
        menuToRefresh = menu;
    }

    public MultitouchGestureState getActionBarHelper() {
        return actionBarHelper;
    }

    /**
     * Initializes the storage receiver, the out of memory dialog and the
     * document error dialog.
     */
    public void initDialogs() {
        // Registers the storage receiver that onDestroy unregisters, so this must run before the
        // activity can be destroyed.
        initStorageReceiver();   
        
        FileUtils.setDataSource(new StartupCallback(this));
        
        String oomMessage = getString(ResourceHelper.getStringId("out_of_memory"));
        // The out-of-memory dialog has one OK button; cancelling it goes to AlertCancelListener
        // until showOutOfMemoryDialogCancelable replaces that listener.
        alertDialog = UiUtils.createHelper(this).setMessage(oomMessage).setPositiveButton(android.R.string.ok,
                new AlertOkListener(this)).create();
        alertDialog.setOnCancelListener(new AlertCancelListener(this));
        // Showing and then hiding the dialog at once makes its window exist in advance, so a later
        // show only makes it visible again. The error dialog below is prepared the same way.
        alertDialog.show();
        alertDialog.hide();
        messageDialog = MessageDialog.createDocumentErrorDialog(this);
        messageDialog.show();
        messageDialog.hide();
    }

    /**
     * In a right-to-left locale the title is prefixed with U+200F, the Unicode right-to-left mark.
     * This makes the title's text direction start right-to-left even when the document name begins
     * with left-to-right characters.
     */
    public void updateTitle() {
        if (RtlUtils.isRtl()) {
            setTitle("\u200f" + getDocumentTitle());
        }
        else {
            setTitle(getDocumentTitle());
        }
    }

    public void showUnsupportedFormat() {
        MessageDialog dlg = MessageDialog.createDialog(this,
                getString(ResourceHelper.getStringId("format_not_supported")),
                true);
        dlg.show();
    }

    /**
     * Shows the document error dialog prepared in initDialogs. Any failure is logged rather than
     * thrown.
     */
    public void showErrorDialog() {
        try {
            messageDialog.show();
        }
        catch (Throwable t) {
            Log.error("showErrorDialog", t);
        }
    }

    /**
     * Built by createMenuItemAction from the constructor, so it already exists before onCreate. It
     * handles the shared menu commands and the cache file used for attachment saves.
     */
    public DocumentActions menuItemAction;
    /**
     * Registered by initStorageReceiver for mount, unmount and eject broadcasts, and unregistered
     * in onDestroy.
     */
    MediaEjectReceiver storageReceiver;
    /**
     * Created once on the first onResume and reused. It is registered on every resume and
     * unregistered on every pause.
     */
    private ContextProbeReceiver fileSystemReceiver;

    public void showIndeterminateProgress() {
        setProgressBarIndeterminateVisibility(true);
    }

    public void hideIndeterminateProgress() {
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * Shows the determinate bar reset to zero together with the indeterminate spinner.
     */
    public void showProgressBar() {
        setProgressBarVisibility(true);
        setProgress(0);
        setProgressBarIndeterminateVisibility(true);
    }
    
    public void showProgressBarWithReset() {
        setProgressBarVisibility(true);
        setProgress(0);
        setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Switches the bar back to indeterminate mode and hides both indicators.
     */
    public void resetProgressBar() {
        setProgressBarIndeterminate(true);
        setProgressBarVisibility(false);
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * progress is a percentage, while window progress runs from 0 to 10000, so 50 becomes 5000.
     * The spinner stays visible below 100 and is hidden from 100 up, at which point the bar also
     * returns to indeterminate mode.
     */
    public void setLoadingProgress(int progress) {
        setProgress(progress * 100);
        setProgressBarIndeterminateVisibility(progress < 100);
        if (progress >= 100) {
            setProgressBarIndeterminate(true);
        }
    }

    public abstract File resolveSaveFile(File currentFile) throws IOException;

    protected void initMTZoom(View container, ZoomControlManager zoomControls) {
    }

    /**
     * Media broadcasts carry file: URIs. Without the "file" data scheme this filter would match
     * none of the three actions.
     */
    private void initStorageReceiver() {
        storageReceiver = new MediaEjectReceiver(this);
        IntentFilter storageFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        storageFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        storageFilter.addDataScheme("file");
        registerReceiver(storageReceiver, storageFilter);
    }

    /**
     * Window features must be requested before setContentView, and the left icon can only be set
     * after it, which is why the steps run in this order. With the "fullscreen" extra the window
     * instead gets the fullscreen flag and no title bar, and no progress features are requested.
     */
    public void setupContentView(String activityId) {
        if (!getIntent().getBooleanExtra("fullscreen", false)) {
            requestWindowFeature(Window.FEATURE_LEFT_ICON);
            requestWindowFeature(Window.FEATURE_PROGRESS);
            requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
            setProgressBarVisibility(false);
            setContentView(ResourceHelper.getLayoutId(activityId));
            setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, ResourceHelper.getDrawableId("qo"));
        }
        else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(ResourceHelper.getLayoutId(activityId));
        }
    }

    /**
     * Runs the startup steps in a fixed order: content view, subclass content, storage names and
     * icons, recent files, dialogs, then the document load. Any Throwable along the way is logged,
     * and the activity returns RESULT_CANCELED and finishes.
     */
    public void initActivity(Bundle savedInstanceState, Handler handler, String activityLayout) {
        try {
            setupContentView(activityLayout);
            onLoadContent(savedInstanceState);
            // We need to initialize the storage list here
            FileUtils.initStorageNames(this);
            FileUtils.initIcons(this);

            RecentFilesManager.getInstance().loadRecentFiles(this);

            // initDialogs runs before loadDocument, so the error and out-of-memory dialogs exist
            // before loading starts.
            initDialogs();
            loadDocument(handler);

        }
        catch (Throwable t) {
            Log.error("Exception on create: ", t);
            setResult(Activity.RESULT_CANCELED);
            finish();
        }

    }

    public abstract void onLoadContent(Bundle savedInstanceState);

    public abstract void openDocument(Intent queryIntent, String queryFilePath);

    public void loadDocument(Handler loadHandler) {

        Intent queryIntent = getIntent();

        // The "document" extra is a file path and may be null, for example for content
        // attachments.
        String queryFilePath = queryIntent.getStringExtra("document");

        // The subclass is told about the document before any of the fields below are filled in.
        openDocument(queryIntent, queryFilePath);
        computeTitleWidth();

        String newFolder = queryIntent.getStringExtra("documentNew");
        // "documentNew" marks a new document, and its folder becomes the save folder name.
        // hasNewDocumentExtra tests the same key.
        setSaveFolderName(newFolder);

        showProgressBar();

        // The scheme checks below dereference this URI, so the launching Intent must carry data.
        documentUri = queryIntent.getData();

        // The folder is remembered only when it lies outside temp storage; resolveFolder falls
        // back to it for URIs inside temp storage.
        if (newFolder != null && newFolder.indexOf(StorageHelper.getTempStoragePath()) == -1) {
            documentFolder = newFolder;
        }

        ContentResolver cr = getContentResolver();
        attachmentDocument = false;
        // For file URIs and Quickoffice URIs the name is the last path segment. A file object is
        // resolved only when a path was given.
        if ("file".equals(documentUri.getScheme()) || AttachmentNameResolver.isQuickOfficeUri(documentUri)) {
            documentName = documentUri.getLastPathSegment();

            if (queryFilePath != null) {
                documentFileObject = FileFactory.resolvePath(queryFilePath);
            }

        }
        else if ("content".equals(documentUri.getScheme())) {
            // A content URI is treated as an attachment. If the resolver returns an empty display
            // name, documentName keeps its previous value.
            attachmentDocument = true;

            String det = AttachmentNameResolver.getDisplayName(this, documentUri);
            if (!det.equals("")) {
                documentName = det;
            }
        }
        else {
            // Any other scheme depends on the query path, because the name is taken from the file
            // it resolves to.
            documentFileObject = FileFactory.resolvePath(queryFilePath);
            documentName = documentFileObject.getName();
        }

        // A path inside the "zip" folder of the external temp directory marks the document as
        // extracted from a zip archive.
        if (queryFilePath != null && queryFilePath.contains(new File(StorageHelper.getExtTempDir(), "zip").getPath())) {
            documentFromZip = true;
            parentFolder = queryIntent.getStringExtra("parentFolder");
        }

        updateTitle();
        InputStream fileStream = null;

        try {
            // A zip entry supplies its own stream; everything else is opened through the content
            // resolver from documentUri.
            if (documentFileObject instanceof ZipEntryFile) {
                fileStream = ((ZipEntryFile) documentFileObject).openStream();
                documentFromZip = true;
            }
            else {
                fileStream = cr.openInputStream(documentUri);
            }
        }
        catch (FileNotFoundException e) {
            Log.error(e);
            Message message = new Message();
            message.what = 15;
            if (queryFilePath != null) {
                loadHandler.sendMessage(message);
            }
        }

        // With neither a path nor a stream there is nothing to read, so message 15 is sent and no
        // loader starts.
        if (queryFilePath == null && fileStream == null) {
            Message message = new Message();
            message.what = 15;
            loadHandler.sendMessage(message);
        }
        else {
            try {
                if (fileStream != null) {
                    // A channel gives the whole file size. For other streams, available() is only
                    // the number of bytes readable without blocking, which can be less than the
                    // full size.
                    if (fileStream instanceof FileInputStream) {
                        FileInputStream fis = (FileInputStream) fileStream;
                        savedStreamSize = fis.getChannel().size();
                    }
                    else {
                        savedStreamSize = fileStream.available();
                    }
                }
                else {
                    savedStreamSize = new VirtualFile(queryFilePath).length();
                }

                // The path, the stream, this activity and the load handler all go to a
                // LoaderThread on BackgroundRunner, so the document is read off the calling
                // thread.
                BackgroundRunner.execute(new LoaderThread(queryFilePath, fileStream, this, loadHandler));
            }
            catch (Exception e) {
                // Any failure while measuring or scheduling ends the activity through finish,
                // which may itself be postponed.
                Log.error(e);
                finish();
            }
        }
    }

    public abstract void onDocumentLoaded();

    protected abstract String getDocumentExtension();

    protected abstract void handleExtendedOptionsItemSelected(int id);

    public abstract String getDocumentTitle();

    public abstract View getDocumentView();

    public abstract ArrayList getOpenedDocuments();

    /**
     * The mimeType argument is sent as the SourceUri extra, while the destination mime type is the
     * launching Intent's type. The result comes back under REQUEST_SAVE_ACTIVITY.
     */
    public void startSaveActivity(String destinationUri, String mimeType) {
        Intent saveIntent = new Intent();
        saveIntent.setClassName(getPackageName(), "com.quickoffice.mx.SaveFileActivity");
        saveIntent.putExtra("com.quickoffice.android.DestinationUri", destinationUri);
        saveIntent.putExtra("com.quickoffice.android.DestinationMimeType", getIntent().getType());
        saveIntent.putExtra("com.quickoffice.android.SourceUri", mimeType);
        startActivityForResult(saveIntent, REQUEST_SAVE_ACTIVITY);
    }

    /**
     * Builds the suggested name from the destination's last path segment. A name without an
     * extension gets getDocumentExtension() appended. A name whose extension is missing from the
     * mime type's list has it replaced, but only if it is one of the five listed office
     * extensions; any other extension is kept. The result comes back under REQUEST_SAVE_AS.
     */
    public void startSaveAsActivity(String destinationUri, String mimeType) {
        Intent saveAsIntent = new Intent("com.quickoffice.action.SAVE_FILE_AS");
        saveAsIntent.putExtra("com.quickoffice.android.SourceUri", mimeType);
        // pick up the name of the file
        String originalName = Uri.parse(destinationUri).getLastPathSegment();
        // pick up the mime type and its extensions
        String originalMimeType = getIntent().getType();
        String originalNameExtension = FileUtils.getExtension(originalName);
        ArrayList<String> extensions = FileUtils.getExtensionsForMime(this, originalMimeType);
        if (TextUtils.isEmpty(originalNameExtension)) {
            // if the name doesn't have extension, concatenate the mime type one
            originalName += getDocumentExtension();
        }
        else {
            // if the new name doesn't fit the mime type, replace the
            // extension
            if (!extensions.contains(originalNameExtension)) {
                if (Arrays.asList(new String[] {".docx", ".doc", ".xlsx", ".xls", ".ppt"}).contains(originalNameExtension)) {
                    // The old extension is cut by its length before the new one is appended. For
                    // example, if ".xls" is the extension and the mime list lacks it, "plan.xls"
                    // becomes "plan" plus getDocumentExtension().
                    originalName = originalName.substring(0, originalName.length() - originalNameExtension.length());
                    originalName += getDocumentExtension();
                }
            }
        }
        saveAsIntent.putExtra("com.quickoffice.android.OriginalFileName", originalName);
        saveAsIntent.putExtra("com.quickoffice.android.DestinationMimeType", getIntent().getType());
        startActivityForResult(saveAsIntent, REQUEST_SAVE_AS);
    }

    /**
     * Hides zoom controls, then rebuilds the menu from scratch through onCreateOptionsMenu. Group
     * 0 is enabled inversely: passing enabled=true disables it. Save items stay only for
     * attachments, the picker is removed for attachments, and the new, format, save-as and
     * keyboard items are always removed.
     */
    protected void handleOnPrepareOptionsMenu(Menu menu, boolean enabled, ZoomControlManager zoom) {
        if (zoom != null) {
            zoom.toggleZoomControls(false);
        }
        menu.clear();
        onCreateOptionsMenu(menu);

        if (enabled) {
            menu.setGroupEnabled(0, false);
        }
        else {
            menu.setGroupEnabled(0, true);
        }

        if (!attachmentDocument) {
            menu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_save"));
            menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_save"));
            menu.removeItem(ResourceHelper.getMenuItemId("menu_quickpoint_save"));
        }
        menu.removeItem(ResourceHelper.getMenuItemId("menu_new"));
        menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_format"));
        menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_save_as"));
        menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_keyboard"));
        menu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_format"));
        menu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_save_as"));
        menu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_keyboard"));
        menu.removeItem(ResourceHelper.getMenuItemId("menu_quickpoint_save_as"));
        if (attachmentDocument) {
            menu.removeItem(ResourceHelper.getMenuItemId("menu_picker"));
        }

        if (documentFromZip) {
            menu.removeItem(ResourceHelper.getMenuItemId("menu_new"));
        }
    }

    /**
     * Menu captured through setMenuToRefresh. It is null while no menu panel is open.
     */
    protected Menu menuToRefresh;

    public String getTitleText() {
        return titleText;
    }

    /**
     * The value set here is passed to returnNewDocument when a save completes in event mode 3.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }
    
    /**
     * Prepares the stored menu again, then refreshMenu enables group 0 whatever the prepare step
     * set.
     */
    protected void populateMenuAfterConfigChange() {
        if (menuToRefresh != null) {
            onPrepareOptionsMenu(menuToRefresh);
            refreshMenu();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // AppProperties is filled from the Intent extras before super.onCreate, so it is ready
        // before any subclass setup that follows.
        AppProperties.initProps(getIntent().getExtras());
        super.onCreate(savedInstanceState);
    }

    public void showMessageResId(int resId) {
        MessageDialog.createDialog(this, getString(resId)).show();
    }

    public void loadFromFile(File f) throws IOException {
        // Wraps the file in a FileInputStream and hands it to the subclass's loadFromStream.
        loadFromStream(new FileInputStream(f));
    }

    public abstract void loadFromStream(InputStream inputStreaam) throws IOException;

    /**
     * A successful save updates the document URI and title, then posts MESSAGE_SAVED. A failed
     * save posts MESSAGE_SAVE_FAILED. Save-as ignores a cancellation but reports any other non-OK
     * result. Any other request code is treated as a file pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (requestCode == REQUEST_SAVE_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                Uri savedUri = documentUri;
                String saveMessage = documentName;

                // A foreign content URI cannot be written in place, so the saved copy is this
                // document's cache file. Its file URI is stored in the "saveToUri" extra, so later
                // saves take the else branch.
                if ("content".equals(documentUri.getScheme()) && !AttachmentNameResolver.isQuickOfficeUri(documentUri)) {
                    String savePath = menuItemAction.getCacheFile(documentName).getPath();
                    saveMessage = FileUtils.toStoragePath(savePath);
                    savedUri = Uri.fromFile(menuItemAction.getCacheFile(documentName));
                    getIntent().putExtra("com.quickoffice.mx.saveToUri", savedUri);
                }
                else {
                    // A non-empty "saveToUri" extra overrides the URI and the reported name, and a
                    // non-empty folder extra is then prefixed with a separator, giving a message
                    // like "<folder>/<name>".
                    Parcelable parcelableExtra = getIntent().getParcelableExtra("com.quickoffice.mx.saveToUri");
                    if (parcelableExtra != null && !parcelableExtra.toString().equals("")) {
                        savedUri = (Uri) parcelableExtra;
                        saveMessage = savedUri.getLastPathSegment();
                    }

                    // try to pick up the save folder name if existing
                    String savedFolder = getIntent().getStringExtra("com.quickoffice.mx.saveToFolderName");
                    if (savedFolder != null && !savedFolder.toString().equals("")) {
                        saveMessage = new VirtualFile(savedFolder).getPath() + File.separator + saveMessage;

                    }

                }
                setDocumentUri(savedUri);
                updateTitle();
                sendSavedMessage(saveMessage);
            }
            else {
                showSaveFailed();
            }
        }
        else if (requestCode == REQUEST_SAVE_AS) {
            // An OK result that has no data Intent fails this test and falls to the branch below,
            // where it is reported as a failed save.
            if (resultCode == RESULT_OK && result != null) {
                String saveMessage = result.getStringExtra("com.quickoffice.mx.saveAsName");
                if (result != null) {
                    result.getExtras();
                }
                Uri s = result.getData();
                setDocumentUri(s);
                getIntent().removeExtra("com.quickoffice.mx.saveToUri");
                getIntent().putExtra("com.quickoffice.mx.saveToUri", s);

                // For file URIs the message is the full path of the file object that
                // setDocumentUri just created. Otherwise the returned name replaces the last path
                // segment as documentName.
                if (result.getData().getScheme().equalsIgnoreCase("file")) {
                    saveMessage = documentFileObject.getPath();
                }
                else {
                    // isn't saved in a folder
                    documentName = saveMessage;
                }

                updateTitle();
                sendSavedMessage(saveMessage);
            }
            else if (resultCode != RESULT_CANCELED) {
                showSaveFailed();
            }
        }
        else {
            // A non-null picked path ends the activity with result code 1, passing the picker's
            // Intent back.
            String path = FileManagerLauncher.getPickedPath(result);
            if (path != null) {
                setResult(1, result);
                finish();
            }
        }
    }

    /**
     * Posts MESSAGE_SAVE_FAILED with the "file_wasnt_saved" string id in arg1; handleMessage in
     * this class has no case for that code.
     */
    private void showSaveFailed() {
        Message msg = new Message();
        msg.what = MESSAGE_SAVE_FAILED;
        msg.arg1 = ResourceHelper.getStringId("file_wasnt_saved");
        handler.sendMessage(msg);
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public void onStop() {
        stopMultitouch();
        super.onStop();
    }

    /**
     * The storage receiver must have been registered through initDialogs, or unregistering it
     * throws. Cancelling the timer drops any finish still waiting from scheduleFinish.
     */
    @Override
    public void onDestroy() {
        stopMultitouch();
        unregisterReceiver(storageReceiver);
        dismissDialogs();
        if (finishTimer != null) {
            finishTimer.cancel();
        }

        super.onDestroy();
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    /**
     * The event and value are ignored. Unless this is a new document, the file path stored in the
     * Quickoffice preferences (default "") is sent through sendBroadcast.
     */
    @Override
    public void onOSPEvent(int event, int value) {
        if (!hasNewDocumentExtra()) {
            sendBroadcast(QuickofficeFileManager.getQoPreferences(this).getString(ActivityHost.filePathKey, ""));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item goes through dispatchMenuAction; the method always returns false.
        dispatchMenuAction(item.getItemId());
        return false;
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        // Clearing the stored menu keeps populateMenuAfterConfigChange and refreshMenu from acting
        // on a panel that is already closed.
        menuToRefresh = null;
    }

    @Override
    public void onPause() {
        // Pairs with the registration in onResume, so the receiver is registered only while the
        // activity is resumed.
        unregisterReceiver(fileSystemReceiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fileSystemReceiver == null) {
            fileSystemReceiver = new ContextProbeReceiver(this);
        }
        registerReceiver(fileSystemReceiver, ContextProbeReceiver.getProbeFilter());
    }

    /**
     * MESSAGE_SAVED converts the path to storage form, strips one leading "/", shows a "file saved
     * to" toast, adds the file to recent files, and then acts on the event mode. Only this case
     * returns true. MESSAGE_SAVE_RESULT shows the arg1 string, or a "file saved to" text when obj
     * carries a path, and returns false.
     */
    public boolean handleMessage(Message msg) {
        boolean rc = false;
        switch (msg.what) {
        case MESSAGE_SAVED:
            String savedMessage = FileUtils.toStoragePath((String) msg.obj);
            
            
            // One leading slash is removed; for example, "/Docs/a.doc" becomes "Docs/a.doc" in
            // both the toast and the recent-files list.
            if(savedMessage.startsWith("/")){
                savedMessage = savedMessage.substring(1);
            }
                                
            String saveFeedback = getString(ResourceHelper.getStringId("file_saved_to"), savedMessage);
            Toast success = Toast.makeText(this, saveFeedback, Toast.LENGTH_SHORT);
            RecentFilesManager.getInstance().addRecentFile(savedMessage, this);
            switch (getEventHandler().getMode()) {
            case 0:
                lastFinishAttempt = System.currentTimeMillis();
                success.show();
                break;
            // Mode 1 records lastFinishAttempt just before calling finish. finish then sees 0 ms
            // elapsed, which is within 3000, so the real finish is postponed by about three
            // seconds through scheduleFinish.
            case 1:
                success.show();
                Intent result = new Intent();
                result.putExtra("exitFeedback", saveFeedback);
                setResult(2, result);
                lastFinishAttempt = System.currentTimeMillis();
                finish();
                break;
            case 2:
                success.show();
                this.menuItemAction.showAppChooser(this);
                break;
            // Mode 3 passes the folder part of the saved path: "Docs/a.doc" gives "Docs", and a
            // bare "a.doc" gives "".
            case 3:
                success.show();
                int index = savedMessage.lastIndexOf(File.separator);
                if (index == -1) {
                    DocumentActions.returnNewDocument(getTitleText(), this, "");
                }
                else {
                    DocumentActions.returnNewDocument(getTitleText(), this, savedMessage.substring(0, index));
                }
                break;
            default:
                break;
            }
            rc = true;
            break;
        case MESSAGE_SAVE_RESULT:
            String arg1 = getString(msg.arg1);
            if (msg.obj != null) {
                saveFeedback = FileUtils.toStoragePath((String) msg.obj);
                if(saveFeedback.startsWith("/")){
                    saveFeedback = saveFeedback.substring(1);
                }
                saveFeedback = getString(ResourceHelper.getStringId("file_saved_to"), saveFeedback);
                arg1 = saveFeedback;
            }
            Toast.makeText(this, arg1, Toast.LENGTH_LONG).show();
            break;
        default:
            break;
        }
        return rc;
    }

    public boolean hasNewDocumentExtra() {
        return getIntent().hasExtra("documentNew");
    }

    public void setSaveFolderName(String saveFolderName) {
        this.saveFolderName = saveFolderName;
    }

    public String getSaveFolderName() {
        return saveFolderName;
    }

    /**
     * Called from the constructor, so an override runs before any subclass field initializers and
     * before onCreate.
     */
    protected void createMenuItemAction() {
        menuItemAction = new DocumentActions(this);
    }

    /**
     * Resets the zip flag and rebuilds the name and file object from the new URI, which must be
     * non-null. The file object uses the URI's path even for non-file schemes.
     */
    public void setDocumentUri(Uri uri) {
        documentUri = uri;
        documentName = documentUri.getLastPathSegment();
        documentFromZip = false;
        documentFileObject = new VirtualFile(uri.getPath());
    }

    public OfficeActivity() {
        createMenuItemAction();
    }

    public DocumentActions getMenuItemAction() {
        return menuItemAction;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * Implements the String form required by the listener interface; it is unrelated to
     * Context.sendBroadcast(Intent) and goes through ContextProbeReceiver.
     */
    @Override
    public void sendBroadcast(String packageName) {
        ContextProbeReceiver.sendContextUpdate(this, packageName);
    }

    protected boolean shouldRemoveZoomControls() {
    	// The literal false operand makes the result false in every case. Because & does not
    	// short-circuit, every operand, including the SDK version query, is still evaluated.
    	return (mtengine != null) & false & (actionBarHelper != null) & (DeviceQueryBuilder.getSdkVersion() >= 5);
    }

    /**
     * Touches go to the engine only when it exists, the menu may be shown and shouldBlockTouch is
     * false. When the engine consumes one, pending messages 9, 10 and 11 are removed and zoom
     * controls are hidden; otherwise the event gets normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean rc = false;
        if (mtengine != null && isMenuCanBeShown() && !shouldBlockTouch()) {
            rc = mtengine.onTouchEvent(ev);
            if (rc) {
                handler.removeMessages(10);
                handler.removeMessages(9);
                handler.removeMessages(11);
                getActionBarHelper().getTarget().toggleZoomControls(false);
            }
        }
        if (!rc) {
            rc = super.dispatchTouchEvent(ev);
        }
        return rc;
    }

    // Time after a save during which a call to finish is delayed
    private static final long MILLIS_TO_FORCE_FINISH_FOR_EVENT = 3000;
    /**
     * MESSAGE_SAVED and MESSAGE_SAVE_RESULT are handled in handleMessage; MESSAGE_SAVE_FAILED is
     * only sent from this class.
     */
    private static final int MESSAGE_SAVED = 38, MESSAGE_SAVE_FAILED = 35, MESSAGE_SAVE_RESULT = 49;
    /**
     * Time of the last save feedback that may end the activity. Zero means none yet, so
     * isRecentlyFinished stays false.
     */
    private long lastFinishAttempt = 0;
    /**
     * Created on the first postponed finish and cancelled in onDestroy.
     */
    private Timer finishTimer;

    /**
     * A finish within 3000 ms of lastFinishAttempt is postponed; otherwise the activity finishes
     * at once.
     */
    @Override
    public void finish() {
        if (isRecentlyFinished()) {
            scheduleFinish();
        }
        else {
            super.finish();
        }
    }

    public void finishActivity() {
        super.finish();
    }

    private boolean isRecentlyFinished() {
        // The bound is inclusive, so exactly 3000 ms after the attempt still counts as recent.
        return System.currentTimeMillis() - lastFinishAttempt <= MILLIS_TO_FORCE_FINISH_FOR_EVENT;
    }

    private void scheduleFinish() {
        if (finishTimer == null) {
            finishTimer = new Timer();
        }
        // Waits only for the rest of the window: 1200 ms after the attempt gives 1800 ms, and the
        // value is clamped at 0. Each call schedules one more task on the same timer.
        long delay = Math.max(0, MILLIS_TO_FORCE_FINISH_FOR_EVENT - (System.currentTimeMillis() - lastFinishAttempt));
        finishTimer.schedule(new ActivityTimerTask(this), delay);
    }

    /**
     * Each ID is looked up by resource name and handled in turn; anything unmatched goes to the
     * subclass. Exceptions from any handler are logged and swallowed, so a failing menu command
     * never propagates.
     */
    public void dispatchMenuAction(int itemId) {
        try {
            if (itemId == ResourceHelper.getMenuItemId("menu_about")) {
                menuItemAction.showAboutDialog();
                return;
            }
            if (itemId == ResourceHelper.getMenuItemId("check_for_updates")) {
                menuItemAction.setupView(getDocumentView());
                return;
            }
            
            if (itemId == ResourceHelper.getMenuItemId("menu_quickoffice_register")) {
                menuItemAction.openRegisterUrl();
                return;
            }
            
            if (itemId == ResourceHelper.getMenuItemId("menu_goto")) {
                menuItemAction.showGoToDialog(this);
                return;
            }
            if (itemId == ResourceHelper.getMenuItemId("menu_help")) {
                menuItemAction.showHelp();
                return;
            }
            if (itemId == ResourceHelper.getMenuItemId("menu_new")) {
                // The new-document dialog gets the current document's folder from resolveFolder.
                menuItemAction.showNewDocumentDialog(this, resolveFolder(documentUri));
                return;
            }
            handleExtendedOptionsItemSelected(itemId);

        }
        catch (Exception e) {
            Log.error("OfficeActivity.handleOptionsItemSelected failed : ");
            Log.error(e);
        }
    }

    private void sendSavedMessage(String saveMessage) {
        // onDocumentLoaded runs before the message is posted. The path travels as obj, which is
        // where handleMessage's MESSAGE_SAVED case reads it.
        onDocumentLoaded();
        Message msg = new Message();
        msg.what = MESSAGE_SAVED;
        msg.obj = saveMessage;
        handler.sendMessage(msg);
    }

    protected void refreshMenu() {
        if (menuToRefresh != null) {
            // Only group 0 is touched; items removed in handleOnPrepareOptionsMenu stay removed.
            menuToRefresh.setGroupEnabled(0, true);

        }

    }
}
