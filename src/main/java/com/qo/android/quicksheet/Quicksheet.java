/*
 * Hosts a spreadsheet viewer and editor as an OfficeActivity. onLoadContent builds the pieces in
 * order: a ZoomMenuPopup, a TextLayoutManager over it, the SheetEditorController, the
 * SheetEditController that edits cells, and the zoom manager; most other methods need that to have
 * run. Loading picks a parser from the intent type, reads the stream into the TextLayoutManager,
 * and then posts a SheetLoadRunnable to the UI thread. Switching sheets starts a
 * SheetChangeRunnable thread and blocks the caller on ioLock until it is notified. The static
 * methods that take a Quicksheet give helper classes access to private state, and menu ids are
 * routed to QuicksheetActions.
 */
package com.qo.android.quicksheet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filesystem.StorageHelper;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.logger.Log;

import dalvik.system.VMRuntime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.poi.hssf.record.formula.function.FunctionMetadataLoader;

import unnamed.DialogOwner;
import unnamed.SheetEditorController;
import unnamed.ItemCollection;
import unnamed.LoadCallback;
import unnamed.LifecycleListener;
import unnamed.SheetEventListener;
import unnamed.SheetLoadRunnable;
import unnamed.QuicksheetHandler;
import unnamed.DeferredSheetTask;
import unnamed.ExitOrChooseSheetAction;
import unnamed.SheetChangeRunnable;
import unnamed.OpenXmlParserFactory;
import unnamed.FileActionListener;
import unnamed.GridRenderer;
import unnamed.ZoomMenuPopup;
import unnamed.NamedItem;
import unnamed.SoftKeyboardUtil;
import unnamed.TextLayoutManager;
import unnamed.QuicksheetActions;
import unnamed.SummaryInformationHelperFactory;
import unnamed.WorkbookModel;
import unnamed.Workbook;
import unnamed.SheetTab;
import unnamed.ZoomControlManager;
import unnamed.AppSettings;
import unnamed.ParserFactory;
import unnamed.EditorException;
import unnamed.RecalcTask;
import unnamed.GridScrollController;
import unnamed.SpreadsheetDocument;
import unnamed.FileUtils;
import unnamed.SheetEditController;
import unnamed.DocumentParserFactory;

/**
 * Quicksheet - Spreadsheet application<br/>
 * 
 * This class manages Spreadsheet
 */
public class Quicksheet extends OfficeActivity implements LifecycleListener, SheetEventListener,
    FileActionListener {
  /**
   * Set in onLoadContent; the draw, layout, menu and lifecycle methods dereference it without a
   * null check, so they assume onLoadContent has run.
   */
  private SheetEditorController sheetController;
  private RecalcTask fileReader;
  private SheetEditController selectionHelper;

  private LoadCallback loadCallback;

  /**
   * Static, so it is shared by every instance; loadSheet holds it to start the sheet-change thread
   * and then waits on it.
   */
  public final static Object ioLock = new Object();

  private TextView formulaLabel;
  private ZoomControlManager zoomManager;
  private boolean loaded;

  /**
   * Volatile so that a value written on one thread is seen by the loading code on another;
   * finishLoad aborts with EditorException once it is true.
   */
  private volatile boolean stopped = false;

  /**
   * Static, so it is shared across instances, and the last activity to run onLoadContent
   * overwrites it.
   */
  private static Activity currentActivity = null;
  /**
   * Both are written by each onPause, with the time and the used heap (total minus free).
   */
  private static long lastPauseTime;
  private static long memoryAtPause;

  /**
   * Worksheet tabs
   */
  private SheetTab[] sheetTabs;

  /**
   * Null until onLoadContent runs; getCurrentPage and isMenuCanBeShown check for that, but other
   * methods do not.
   */
  private TextLayoutManager workbook = null;

  public Quicksheet() {
    // Created in the constructor, so the handler already exists when onCreate passes it to
    // initActivity and onLoadContent hands it to the zoom manager.
    initHandler();
  }

  /**
   * This and the other static methods below that take a Quicksheet only forward to that instance's
   * private fields or methods, so helper classes can reach them.
   */
  public static void invalidateMenu(Quicksheet quicksheet) {
    quicksheet.refreshMenu();
  }

  public static void switchSheet(Quicksheet quicksheet, int currTab) throws IOException {
    quicksheet.loadSheet(currTab);
  }

  /**
   * Returns the value it stored, so a caller can assign and test in one expression.
   */
  public static boolean setLoaded(Quicksheet quicksheet, boolean value) {
    quicksheet.loaded = value;

    return value;
  }

  /**
   * Builds one tab per index below getSheetCount. Only the current page gets bounds from
   * workbook. Every other tab gets -1 for both bounds. workbook must already exist.
   */
  private SheetTab[] buildSheetTabs(WorkbookModel model) {
    int sheetCount = model.getSheetCount();
    SheetTab[] sheetTabs = new SheetTab[sheetCount];

    // Example: three sheets with current page 1 give tabs 0 and 2 bounds of -1 and -1, and give
    // tab 1 the workbook's right and left bounds.
    for (int i = 0; i < sheetTabs.length; i++) {
      sheetTabs[i] = new SheetTab(model.getSheetName(i), false);
      // set boundsRight and boundsLeft
      if (i == this.workbook.getCurrentPage()) {
        int boundsRight = this.workbook.getBoundsRight();
        int boundsLeft = this.workbook.getBoundsLeft();
        sheetTabs[i].setBoundsRight(boundsRight);
        sheetTabs[i].setBoundsLeft(boundsLeft);

        this.workbook.setHeight(boundsRight);
        this.workbook.setWidth(boundsLeft);
      } else {
        sheetTabs[i].setBoundsRight(-1);
        sheetTabs[i].setBoundsLeft(-1);
      }
    }

    return sheetTabs;
  }

  public static SheetTab[] createSheetTabs(Quicksheet quicksheet, WorkbookModel model) {
    return quicksheet.buildSheetTabs(model);
  }

  public static SheetTab[] setSheetTabs(Quicksheet quicksheet, SheetTab[] sheetTabs) {
    quicksheet.sheetTabs = sheetTabs;

    return sheetTabs;
  }

  public static SheetEditorController getSheetController(Quicksheet quicksheet) {
    return quicksheet.sheetController;
  }

  public static TextLayoutManager getWorkbook(Quicksheet quicksheet) {
    return quicksheet.workbook;
  }

  /**
   * Before switching, clears document info, resets loaded and drops cached cell sizes, so the new
   * sheet starts from fresh state.
   */
  private void loadSheet(final int i) throws IOException {

    // Needs a loaded model, because getModel().getPage() is dereferenced without a check.
    ItemCollection docInfo =
        this.sheetController.getModel().getPage().getDocumentInfo();
    if (docInfo != null)
      docInfo.clear();

    loaded = false;

    resetSelection();

    synchronized (ioLock) {

      // resetRecalc() runs under ioLock, before the worker thread starts.
      loadCallback.resetRecalc();

      StringBuffer msgBuff = new StringBuffer("");
      Message msg = new Message();
      msg.what = -1;

      // The worker receives this activity, the target index and a message whose what is -1.
      Thread changeSheet = new Thread(new SheetChangeRunnable(this, i, msg));
      changeSheet.start();

      if (msgBuff.length() > 0)
        throw new IOException(msgBuff.toString());

      try {
        // wait releases ioLock, so the worker can take it; the caller stays blocked until some
        // thread calls notify on ioLock, and an interrupt ends the wait without any error.
        ioLock.wait();
      } catch (InterruptedException e) {
      }
    }
  }

  public static ZoomControlManager getZoomManager(Quicksheet quicksheet) {
    return quicksheet.zoomManager;
  }

  /** Called on the UI thread once the loader has read the document. */
  public static void updateAfterLoad(Quicksheet quicksheet) {
    quicksheet.onDocumentLoaded();
  }

  public static void notifyNotFound(Quicksheet quicksheet) {
    quicksheet.showNotFoundToast();
  }

  public static SheetEditController getSelectionHelper(Quicksheet quicksheet) {
    return quicksheet.selectionHelper;
  }

  public static boolean isStopped(Quicksheet quicksheet) {
    return quicksheet.stopped;
  }

  public static TextView getFormulaLabel(Quicksheet quicksheet) {
    return quicksheet.formulaLabel;
  }

  public static SheetTab[] getSheetTabs(Quicksheet quicksheet) {
    return quicksheet.sheetTabs;
  }

  public static Handler getHandler(Quicksheet quicksheet) {
    return quicksheet.handler;
  }

  public static Handler getUiHandler(Quicksheet quicksheet) {
    return quicksheet.handler;
  }

  private void initHandler() {
    handler = new QuicksheetHandler(this, this);
  }

  private void finishLoad() {
    // Checked first, so a stopped activity never refreshes the workbook or posts the UI update.
    if (stopped)
      throw new EditorException();

    workbook.refresh();

    // When heap use is above the 70% mark, automatic refresh is turned off right after the first
    // refresh.
    if (initStorageReceiver())
      workbook.disableAutoRefresh();

    sheetController.refreshRowHeaders();
    // The final step runs on the UI thread through the controller, after the row headers are
    // ready.
    sheetController.runOnUiThread(new SheetLoadRunnable(this));
  }

  private void showNotFoundToast() {
    Toast.makeText(this, ResourceHelper.getStringId("dlg_no_occurrence_found"), Toast.LENGTH_LONG)
        .show();
  }

  private void resetSelection() {
    // Each link is checked, so the method does nothing when the controller, sheet view or renderer
    // does not exist yet.
    if (sheetController != null) {
      GridScrollController gridView = sheetController.getSheetView();
      if (gridView != null) {
        GridRenderer renderer = gridView.getCellSizeTracker();
        if (renderer != null)
          renderer.clearCaches();
      }
    }
  }

  @Override
  public View getDocumentView() {
    return sheetController.getGridView();
  }

  /**
   * Post handler delay function
   */
  public void postDelayedAction(int delay) {
    // Shows progress at once; the caller's delay travels in arg1 for the handler to read, while
    // the message itself is always sent 200 ms later.
    showIndeterminateProgress();
    Message msg = new Message();
    msg.arg1 = delay;
    msg.what = 18;
    handler.sendMessageDelayed(msg, 200L);
  }

  public void setLoadCallback(LoadCallback lc) {
    loadCallback = lc;
  }

  @Override
  public void onAction(Context context, String path) {
    // The new path becomes the current document before the save action runs, so the save targets
    // it; the title is updated last.
    documentUri = Uri.fromFile(new File(path));
    documentName = documentUri.getLastPathSegment();
    dispatchMenuAction(ResourceHelper.getMenuItemId("menu_quicksheet_save"));
    updateTitle();
  }

  @Override
  public void openDocument(Intent menuIntent, String type) {
    // Only the "application/vnd.ms-excel" type, in any case, gets the xls default name. Any other
    // type gets the xlsx name. An exception is logged and leaves documentName unchanged.
    final String mime_type = menuIntent.getType();
    // A null intent type also throws inside this try and is only logged.
    try {
      if (mime_type.equalsIgnoreCase("application/vnd.ms-excel"))
        documentName = getString(ResourceHelper.getStringId("defaultXlsName"));
      else
        documentName = getString(ResourceHelper.getStringId("defaultXlsxName"));
    } catch (Exception e) {
      Log.error(e);
    }
  }

  @Override
  public void onLoadContent(Bundle savedInstanceState) {
    currentActivity = this;

    SoftKeyboardUtil.initialize(getApplicationContext());
    // Storage is set up under the "qs" name and the process id is stored before any view is
    // created.
    StorageHelper.initStorage(this, "qs", false);
    StorageHelper.storePid();

    // Order matters here: the TextLayoutManager needs the popup, the controller needs the
    // TextLayoutManager, and the selection helper needs the controller's sheet view.
    ZoomMenuPopup popup = new ZoomMenuPopup(this);

    workbook = new TextLayoutManager(popup);

    sheetController = new SheetEditorController(this, workbook);
    sheetController.getGridView().setRenderer(popup);

    selectionHelper = new SheetEditController(this, sheetController.getSheetView());
    selectionHelper.createEditor(sheetController.getSheetView());

    sheetController.getSheetView().setScrollListener(selectionHelper);
    // Text entered in the formula bar or the cell editor goes to the sheet view, which stores it.
    selectionHelper.addListener(sheetController.getSheetView());

    formulaLabel = (TextView) findViewById(ResourceHelper.getViewId("sheet_fx_label"));
    formulaLabel.setVisibility(View.INVISIBLE);

    // init zoom button
    ZoomControls zoomControls =
        (ZoomControls) findViewById(ResourceHelper.getViewId("qs_zoom_controls"));
    // Shares the popup and the activity handler, and is then set as the controller's toolbar.
    zoomManager = new ZoomControlManager(popup, handler, zoomControls);
    sheetController.setToolbarController(zoomManager);

    workbook.setListener(this);

    // Registers this activity for draw callbacks; onAfterDraw unregisters it, so it hears only the
    // first completed draw.
    sheetController.getGridView().addDrawListener(this);
    sheetController.getGridView().setOnLongClickListener(sheetController);
    popup.setAnchorView(sheetController.getGridView());
  }

  @Override
  public void loadFromFile(File docFile) throws IOException {
    FileInputStream docIs = new FileInputStream(docFile);
    // The stream is closed in finally, even when loading throws.
    try {
      loadFromStream(docIs);
    } finally {
      docIs.close();
    }
  }

  @Override
  public void loadFromStream(InputStream docIs) throws IOException {

    // POI gets the function metadata before any parsing starts.
    FunctionMetadataLoader.setFunctionMetadataIS(getResources().openRawResource(
        ResourceHelper.getRawId("function_metadata")));

    fileReader = new RecalcTask(this);

    Intent intent = getIntent();
    // The "application/vnd.ms-excel" intent type, in any case, selects DocumentParserFactory. Any
    // other type selects OpenXmlParserFactory.
    ParserFactory parserFactory =
        intent.getType().equalsIgnoreCase("application/vnd.ms-excel") ? new DocumentParserFactory()
            : new OpenXmlParserFactory();

    // documentUri must already be set, because its path is passed to loadPage.
    workbook.loadPage(docIs, fileReader, parserFactory, documentUri.getPath());

    finishLoad();
  }

  public void sendSavedMessage(String savePath) {
    Message msg = new Message();
    Bundle b = new Bundle();
    b.putString("selected", savePath);
    msg.setData(b);
    msg.what = 73;
    // The saved path travels under the key "selected", and the message is delivered 400 ms later.
    handler.sendMessageDelayed(msg, 400L);
  }

  public boolean initStorageReceiver() {
    // Heap use is the total heap plus external bytes, compared with 70% of the max. Example: a max
    // of 64 MB gives 44.8 MB; 40 MB total plus 6 MB external is 46 MB, so it returns true.
    return Runtime.getRuntime().totalMemory()
        + dalvik.system.VMRuntime.getRuntime().getExternalBytesAllocated() > Runtime.getRuntime()
        .maxMemory() * 0.7d;
  }

  public int getCurrentPage() {
    // Returns -1 before onLoadContent has created the workbook.
    return workbook == null ? -1 : workbook.getCurrentPage();
  }

  @Override
  public File resolveSaveFile(File preferredFile) throws IOException {
    File returnFile = preferredFile;
    // FileOutputStream truncates an existing file; the stream is closed even when writing fails,
    // and preferredFile is returned as given.
    FileOutputStream out = new FileOutputStream(returnFile);
    try {
      this.workbook.getPage().writeTo(out);
      out.flush();
    } finally {
      out.close();
    }
    return returnFile;
  }

  public void showUnsavedChangesDialog(int followUpStep) {
    // The follow-up step is handed to DeferredSheetTask, which runs on the UI thread.
    sheetController.runOnUiThread(new DeferredSheetTask(this, followUpStep));
  }

  @Override
  public boolean hasNewDocumentExtra() {
    // True when the prototypes directory path appears anywhere in the document path.
    return documentUri.getPath().indexOf(StorageHelper.getPrototypesDir()) != -1;
  }

  @Override
  protected void createMenuItemAction() {
    menuItemAction = new QuicksheetActions(this);
  }

  public boolean scheduleFinish() {
    return AppSettings.getInstance().isEnabled();
  }

  public boolean isLoaded() {
    return this.loaded;
  }

  public ZoomControlManager getZoomHelper() {
    return this.zoomManager;
  }

  @Override
  public void finish() {
    super.finish();
  }

  public void refreshSheet() {
    // Invalidates the workbook first, then resumes the controller.
    workbook.invalidateAll();
    sheetController.onResume();
  }

  @Override
  protected String getDocumentExtension() {
    String ext = "";

    WorkbookModel dm = sheetController.getModel().getPage();
    // The extension is chosen by model type, not by intent: Workbook gives .xls,
    // SpreadsheetDocument gives .xlsx, and any other model throws with the intent data in the
    // message.
    if (dm instanceof Workbook)
      ext = ".xls";
    else if (dm instanceof SpreadsheetDocument)
      ext = ".xlsx";
    else {
      throw new RuntimeException("Unexpected type (mime-type: " + getIntent().getData() + ")");
    }
    return ext;
  }

  public void showUnsupportedDialog() {

    DialogOwner dialog = DialogOwner.create(this,
        this.getString(ResourceHelper.getStringId("sheet_type_not_supported")),
        new ExitOrChooseSheetAction(this));
    dialog.configure();
    dialog.show();
  }

  /**
   * This function handles all menu option selected event.
   */
  @Override
  public void handleExtendedOptionsItemSelected(int id) {
    // Save and save-as are tested on their own, outside the else-if chain that follows.
    if (id == ResourceHelper.getMenuItemId("menu_quicksheet_save")) {
      menuItemAction.processUri(this.documentUri, this.documentName, handler);
    }

    if (id == ResourceHelper.getMenuItemId("menu_quicksheet_save_as")) {
      ((QuicksheetActions) menuItemAction).openDocument(this.documentUri, this.documentName,
          this.parentFolder);
    }

    if (id == ResourceHelper.getMenuItemId("menu_quicksheet_font_format")) {
      QuicksheetActions action = (QuicksheetActions) menuItemAction;
      action.showDataPicker(this.sheetController);

    } else if (id == ResourceHelper.getMenuItemId("menu_quicksheet_number_format")) {
      QuicksheetActions action = (QuicksheetActions) menuItemAction;
      action.showNumberFormat(this.sheetController);
    } else if (id == ResourceHelper.getMenuItemId("menu_quicksheet_choose_sheet")) {
      QuicksheetActions action = (QuicksheetActions) menuItemAction;
      action.createWorksheetFromData(sheetTabs, this.getCurrentPage());
    } else if (id == ResourceHelper.getMenuItemId("menu_properties")) {
      // The size comes from the file object when there is one, else from savedStreamSize.
      long fileSize = 0;
      if (this.documentFileObject != null) {
        fileSize = documentFileObject.getSize();
      } else {
        fileSize = savedStreamSize;
      }
      // An .xls file's properties are read from the file itself, an .xlsx file's from its
      // package.
      WorkbookModel page = this.workbook.getPage();
      NamedItem itemCollection = SummaryInformationHelperFactory.createHelper(
          page instanceof Workbook ? (Object) new File(documentUri.getPath()) : page);
      menuItemAction.processProperties(documentFileObject, itemCollection, fileSize,
          this.documentName);
    } else if (id == ResourceHelper.getMenuItemId("menu_quicksheet_find")) {
      ((QuicksheetActions) menuItemAction).resetAndToggleDialog(null, getDocumentTitle(), this);
    } else if (id == ResourceHelper.getMenuItemId("menu_picker")) {
      // With the setting enabled, the unsaved-changes dialog is shown with follow-up step 1
      // instead of the chooser.
      if (AppSettings.getInstance().isEnabled()) {
        showUnsavedChangesDialog(1);
      } else {
        menuItemAction.showAppChooser(this);
      }
    } else if (id == ResourceHelper.getMenuItemId("menu_quicksheet_go_to_cell")) {
      ((QuicksheetActions) menuItemAction).showFilterDialog(this.sheetController);
    } else if (id == ResourceHelper.getMenuItemId("menu_quicksheet_celect_cell")) {
      // Toggles: mode 2 when not frozen, mode 0 when frozen.
      if (!this.workbook.isFrozen())
        this.workbook.setFreezeMode(2);
      else
        this.workbook.setFreezeMode(0);
    } else if (id == ResourceHelper.getMenuItemId("menu_quicksheet_keyboard")) {
      ((QuicksheetActions) menuItemAction).hideKeyboard(this.sheetController);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    lastPauseTime = System.currentTimeMillis();
    memoryAtPause = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
  }

  @Override
  protected boolean isMenuCanBeShown() {
    // The menu is enabled only when a workbook exists and isDirty returns true.
    return this.workbook != null && this.workbook.isDirty();
  }

  @Override
  public String getDocumentTitle() {
    String rtn = documentName;

    // Example: documentName "Book" with current tab "Sheet2" gives "Book : Sheet2"; before the
    // tabs are built, the name alone is returned.
    if (sheetTabs != null)
      rtn += " : " + sheetTabs[getCurrentPage()].getName();

    return rtn;
  }

  @Override
  public void requestRefresh() {
    Message msg = new Message();
    msg.what = -1;
    msg.what = 36;
    // Sent at once, unlike the delayed messages above.
    handler.sendMessage(msg);
  }

  @Override
  public void onBeforeDraw() {
  }

  @Override
  public void onAfterDraw() {
    long now_time = System.currentTimeMillis();
    // Forces a collection of soft references after the first draw, then unregisters this activity
    // so later draws skip it.
    dalvik.system.VMRuntime.getRuntime().gcSoftReferences();
    long now_memory = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();

    sheetController.getGridView().removeDrawListener(this);
  }

  @Override
  public void prepareSave() {
  }

  public SheetEditorController getController() {
    return sheetController;
  }

  public int getGridScreenY() {
    int[] xy = new int[2];
    // getLocationOnScreen fills x and then y; only y is returned.
    sheetController.getGridView().getLocationOnScreen(xy);
    return xy[1];
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Title width and text are recomputed before the base class handles the change, and the menu
    // is repopulated after it.
    computeTitleWidth();
    updateTitle();
    super.onConfigurationChanged(newConfig);
    populateMenuAfterConfigChange();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initActivity(savedInstanceState, handler, "quicksheet");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(ResourceHelper.getLayoutId("quicksheet_menu"), menu);
    return true;
  }

  @Override
  public void onLowMemory() {
    // Low memory only pauses the controller.
    sheetController.onPause();
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    setMenuToRefresh(menu);
    // The base handling is told whether the menu is disabled; the four items below are then
    // removed each time, so they are never shown.
    boolean menuDisabled = !isMenuCanBeShown();
    handleOnPrepareOptionsMenu(menu, menuDisabled, zoomManager);
    menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_number_format"));
    menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_font_format"));
    menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_keyboard"));
    menu.removeItem(ResourceHelper.getMenuItemId("menu_quicksheet_celect_cell"));
    return true;
  }

  @Override
  public boolean onSearchRequested() {
    ((QuicksheetActions) menuItemAction).toggleDialog(null, getDocumentTitle(), this);
    // Returning true tells the system the search request was handled.
    return true;
  }

  @Override
  public void onStart() {
    // Zoom gestures are wired to the grid and the zoom model is updated before the base onStart
    // runs.
    initMTZoom(sheetController.getGridView(), zoomManager);
    zoomManager.getModel().setRemoveZoomControls(shouldRemoveZoomControls());
    super.onStart();
  }

  @Override
  public void onDocumentLoaded() {
    AppSettings.getInstance().commit();
  }

  @Override
  public ArrayList getOpenedDocuments() {
    return FileUtils.getSpreadsheetExtensions();
  }




}
