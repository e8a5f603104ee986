/*
 * An Android activity that opens a word-processing document of one of three kinds (docx, doc or
 * plain text), loads it into a page view and drives menus, keys, touch, zoom, search and print
 * preview around it. openDocument reads the intent's MIME type and records the kind as the
 * document manager's progress value: 0 for docx, 1 for doc, 2 for text. loadFromFile or
 * loadFromStream then calls loadDocument, which builds a DocumentBlock for that kind and registers
 * it as the manager's listener, the model that menus, properties and printing read. Display
 * messages produced while loading arrive through the shared handler in handleDisplayMessage, which
 * marks the document loaded and applies any saved scroll position. release removes pending
 * messages and nulls the handler, view and manager.
 */
package com.qo.android.quickword;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;
import com.qo.android.filesystem.StorageHelper;
import com.qo.android.quickcommon.INavigable;
import com.qo.android.quickcommon.OfficeActivity;
import com.qo.logger.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Locale;

import unnamed.PopupController;
import unnamed.WordContextMenu;
import unnamed.WordShowTableToolBarHandler;
import unnamed.ActivityTracker;
import unnamed.LocaleCodes;
import unnamed.QuickwordActions;
import unnamed.ShowTipRunnable;
import unnamed.DismissTipRunnable;
import unnamed.QuickwordHandler;
import unnamed.WordHolder;
import unnamed.SearchMaskCloser;
import unnamed.BlockPosition;
import unnamed.FontTable;
import unnamed.DocumentStorage;
import unnamed.DocumentExporter;
import unnamed.PerfTrace;
import unnamed.CharsetDetector;
import unnamed.LayoutController;
import unnamed.DocumentFixup;
import unnamed.MemoryBoundCache;
import unnamed.WordMenuAction;
import unnamed.NamedItem;
import unnamed.DocxLoader;
import unnamed.SearchController;
import unnamed.StyleSheetTable;
import unnamed.PrintPreviewRenderer;
import unnamed.TextFileConverter;
import unnamed.SectionTable;
import unnamed.SettingsDialog;
import unnamed.ListTable;
import unnamed.SpanStyles;
import unnamed.SummaryInformationHelperFactory;
import unnamed.BinaryRecord;
import unnamed.DocumentBlock;
import unnamed.NightMode;
import unnamed.ObjectStore;
import unnamed.ZoomControlManager;
import unnamed.DocumentHost;
import unnamed.AttachmentNameResolver;
import unnamed.DocxDocumentConverter;
import unnamed.PrintableDocument;
import unnamed.TransparentProgressDialog;
import unnamed.ElementList;
import unnamed.ConversionContext;
import unnamed.Document;
import unnamed.OoxmlPackager;
import unnamed.FileUtils;
import unnamed.ParagraphPropertyEntry;
import unnamed.ProgressWorker;
import unnamed.ProgressCounter;
import unnamed.WrappedRuntimeException;

public class Quickword extends OfficeActivity
  implements DocumentHost, PrintableDocument, INavigable
{
  /**
   * The most recently constructed activity. It is returned by getInstance and is never
   * cleared in this class.
   */
  private static Quickword instance;
  /**
   * The list table of the last .doc file loaded. It is set only in the .doc branch of loadDocument
   * and read by buildDocument, and being static it outlives the activity that loaded it.
   */
  private static ListTable documentSettings;
  /**
   * The piece table of the last .doc file loaded; buildDocument passes it to its conversion
   * context as the piece table.
   */
  private static SectionTable documentInfo;
  /**
   * Bundle key under which onSaveInstanceState nests the scroll-position bundle and
   * RestoreInstanceState reads it back.
   */
  private static String scrollPositionKey = "scroll position";
  private LayoutController layoutController;
  private SearchController pageHelper;
  private Locale documentLocale;
  private TransparentProgressDialog progressDialog;
  private PageControl pageView;
  private ZoomControlManager zoomController;
  private PopupController searchMask;
  private WordShowTableToolBarHandler tableToolBarHandler = new WordShowTableToolBarHandler();
  private FontTable fontTable;
  private StyleSheetTable listTable;
  private boolean resumed = false;
  private DocumentExporter documentManager = new DocumentExporter();
  /**
   * Scroll position restored from saved state. Message 3 applies it and then clears it, so it is
   * used for one load only.
   */
  private BlockPosition scrollPosition = null;
  /**
   * Start time of the current load in milliseconds; -1 means unset, and the timing text built in
   * handleDisplayMessage then leaves out the time from start.
   */
  private long startTime = -1L;
  private long poiEndTime = -1L;
  private boolean firstPageShown = false;
  /**
   * 0 while a load is under way, 1 once message 3 reports the full load, 2 after exitActivity
   * runs. finishIfIdle acts only in state 0.
   */
  private int loadState = 0;
  /**
   * Cached display width minus the page view's horizontal padding, in pixels; -1 means not yet
   * measured. onConfigurationChanged resets it.
   */
  private int cachedWidth = -1;
  /**
   * Cached display height minus the page view's vertical padding, in pixels; -1 means not yet
   * measured. onConfigurationChanged resets it.
   */
  private int cachedHeight = -1;
  private boolean searchMode = false;
  private Toast toast = null;
  /**
   * Cleared at the start of each load and set by message 3 when a page view exists. It gates the
   * menu, forwarding of touches to the zoom controller and the find and save items.
   */
  public boolean documentLoaded = false;
  boolean optionsMenuOpen = false;
  /**
   * Created on first use by getPrinter from the document model current at that time, then reused.
   */
  PrintPreviewRenderer printer = null;

  /**
   * setInstance runs first so getInstance can already return this activity. The handler is
   * wired into the document manager before onCreate so loading messages have a target.
   */
  public Quickword()
  {
    setInstance(this);
    handler = new QuickwordHandler(this, this);
    // The exporter reports back to this activity as its sink and posts its messages to the same
    // handler the activity uses.
    this.documentManager.setSink(this);
    this.documentManager.setHandler(handler);
  }

  /**
   * Reads the nested bundle that onSaveInstanceState wrote. A null state or a missing entry leaves
   * scrollPosition null, so message 3 only redraws the view instead of scrolling.
   */
  protected void RestoreInstanceState(Bundle paramBundle)
  {
    if (paramBundle != null)
    {
      Bundle localBundle = paramBundle.getBundle(scrollPositionKey);
      if (localBundle != null)
        this.scrollPosition = ((BlockPosition)localBundle.getSerializable("ScrollPosition"));
      else
        this.scrollPosition = null;
    }
    else
    {
      this.scrollPosition = null;
    }
  }

  /**
   * Handles display messages and returns the milliseconds spent in here, measured from entry. Any
   * Throwable is logged and not rethrown, so the elapsed time is still returned after a failure.
   */
  public long handleDisplayMessage(Message paramMessage)
  {
    long l1 = System.currentTimeMillis();
    try
    {
      switch (paramMessage.what)
      {
      case 3:
        // Message 3 reports that the whole document is loaded: progress goes to 100, the view and
        // menu are updated, and loadState moves to 1.
        setLoadingProgress(100);
        if (this.pageView != null)
        {
          this.documentLoaded = true;
          this.pageView.onDocumentLoaded();
          refreshMenu();
        }
        // A saved position takes precedence over a plain redraw and is cleared once applied, so a
        // later message 3 only invalidates the view.
        if (this.scrollPosition != null)
        {
          if (this.pageView != null)
            this.pageView.setScrollPosition(this.scrollPosition);
          this.scrollPosition = null;
        }
        else if (this.pageView != null)
        {
          this.pageView.invalidate();
        }
        resetProgressBar();
        this.loadState = 1;
        String str3 = "TESTPOINT Document fully loaded.";
        if (this.startTime != -1L)
          str3 = str3 + "Time from start:" + (System.currentTimeMillis() - this.startTime) + " ms. ";
        if (this.poiEndTime != -1L)
        {
          String str4 = str3 + "Time from end of POI:" + (System.currentTimeMillis() - this.poiEndTime) + " ms.";
        }
        break;
      case 2:
        // firstPageShown is reset by loadDocument, so this branch runs at most once per load, on
        // the first message 2 that arrives after the view reports its first pages loaded.
        if ((this.pageView.areFirstPagesLoaded()) && (!this.firstPageShown))
        {
          String str1 = "First page displayed.";
          if (this.startTime != -1L)
            str1 = str1 + "Time from start:" + (System.currentTimeMillis() - this.startTime) + " ms. ";
          if (this.poiEndTime != -1L)
          {
            String str2 = str1 + "Time from end of POI:" + (System.currentTimeMillis() - this.poiEndTime) + " ms.";
          }
          this.firstPageShown = true;
        }
        break;
      default:
        break;
      }
    }
    catch (Throwable localThrowable)
    {
      Log.error(localThrowable);
    }
    return System.currentTimeMillis() - l1;
  }

  public void showUnsavedChangesDialog(int followUpStep)
  {
    // followUpStep tells the dialog what to do after it is answered; finish and exitActivity pass
    // 0, and the app-chooser menu item passes 1.
    new WordMenuAction(this, followUpStep).show();
  }

  public void setSearchMask(PopupController paramPopupController)
  {
    this.searchMask = paramPopupController;
  }

  @Override
  public void openDocument(Intent paramIntent, String paramString)
  {
    // The MIME type picks the default document name and the kind code stored as the manager's
    // progress. Comparisons ignore case: "text/plain" gives 2, "application/msword" or
    // "application/vnd.ms-word" gives 1, and any other type gives 0. A null type throws inside the
    // try and is only logged, so name and kind keep their previous values.
    String str = paramIntent.getType();
    try
    {
      if (str.equalsIgnoreCase("text/plain"))
      {
        this.documentName = getString(ResourceHelper.getStringId("defaultTxtName"));
        this.documentManager.setProgress(2);
      }
      else if ((str.equalsIgnoreCase("application/msword")) || (str.equalsIgnoreCase("application/vnd.ms-word")))
      {
        this.documentName = getString(ResourceHelper.getStringId("defaultDocName"));
        this.documentManager.setProgress(1);
      }
      else
      {
        this.documentName = getString(ResourceHelper.getStringId("defaultDocxName"));
        this.documentManager.setProgress(0);
      }
    }
    catch (Exception localException)
    {
      Log.error(localException);
    }
  }

  @Override
  public void onLoadContent(Bundle paramBundle)
  {
    // Saved state is read before the view is set up so the scroll position is waiting when message
    // 3 arrives after loading.
    RestoreInstanceState(paramBundle);
    this.pageView = ((PageControl)findViewById(ResourceHelper.getViewId("quickwordview")));
    this.pageView.setDrawingCacheEnabled(false);
    // The view gets the shared handler before init runs.
    this.pageView.setEnsureHandler(handler);
    this.pageView.init(this);
    // Temporary storage is set up here; loadDocument later takes StorageHelper.getTempStoragePath
    // for its progress counters, and saveDataStream writes the doc Data stream there.
    StorageHelper.initStorage(this, "qw", true);
    StorageHelper.storePid();
    ZoomControls localZoomControls = (ZoomControls)findViewById(ResourceHelper.getViewId("qword_zoom_control"));
    // The zoom controller wraps the view's own zoom manager, so the view must be found first.
    // onStart and dispatchTouchEvent use zoomController without a null check and rely on this
    // having run.
    this.zoomController = new ZoomControlManager(this.pageView.getZoomManager(), handler, localZoomControls);
    this.pageHelper = new SearchController(this, this.pageView);
  }

  @Override
  public void applyStyle(ElementList paramElementList)
  {
    this.pageView.setDrawArray(paramElementList);
  }

  @Override
  public void loadFromFile(File paramFile)
    throws IOException
  {
    loadDocument(null, paramFile);
  }

  @Override
  public void loadFromStream(InputStream paramInputStream)
    throws IOException
  {
    loadDocument(paramInputStream, null);
  }

  public void sendToHandler(Object paramObject)
  {
    if (paramObject != null)
    {
      // The object travels as message 37 on the activity's handler; a null object posts nothing.
      Message localMessage = new Message();
      localMessage.what = 37;
      localMessage.obj = paramObject;
      getMessageHandler().sendMessage(localMessage);
    }
  }

  public void setSearchMode(boolean paramBoolean)
  {
    this.searchMode = paramBoolean;
  }

  @Override
  public File resolveSaveFile(File paramFile)
    throws IOException
  {
    // The file is written in the format of the loaded kind, taken from the manager's progress
    // value, and the same File is returned.
    int i = getDocumentManager().getProgress();
    getDocumentManager().writeToFile(i, paramFile);
    return paramFile;
  }

  public boolean isRecentlyFinished()
  {
    return this.pageHelper.isSearching();
  }

  public static TransparentProgressDialog getProgressDialog(Quickword paramQuickword)
  {
    return paramQuickword.progressDialog;
  }

  public static void setProgressDialog(Quickword paramQuickword, TransparentProgressDialog paramTransparentProgressDialog)
  {
    paramQuickword.progressDialog = paramTransparentProgressDialog;
  }

  public TransparentProgressDialog createProgressDialog()
  {
    // The dialog is built on the page view's context and kept in progressDialog, the field the
    // static getProgressDialog and setProgressDialog read and replace. Its decor view's background
    // is cleared.
    this.progressDialog = new TransparentProgressDialog(this.pageView.getContext());
    this.progressDialog.getWindow().getDecorView().setBackgroundDrawable(null);
    this.progressDialog.getWindow().getDecorView().destroyDrawingCache();
    return this.progressDialog;
  }

  @Override
  protected void createMenuItemAction()
  {
    this.menuItemAction = new QuickwordActions(this);
  }

  @Override
  public SearchController scheduleFinish()
  {
    return this.pageHelper;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    try
    {
      // Before onLoadContent has found the page view, touches go straight to super.
      if (this.pageView == null)
        return super.dispatchTouchEvent(paramMotionEvent);
      // Touches reach the zoom controller only once a document is loaded and the view is neither
      // touch-locked nor in extended mode; the page view then handles the event, and super
      // dispatches it afterwards as well. Errors are logged so the super call still happens.
      if ((this.documentLoaded) && (!this.pageView.touchLocked) && (!isExtendedMode()))
        this.zoomController.forwardTouchEvent(paramMotionEvent);
      this.pageView.handleTouchEvent(paramMotionEvent);
    }
    catch (Throwable localThrowable)
    {
      Log.error("Error in dispatchTouchEvent: ", localThrowable);
    }
    return super.dispatchTouchEvent(paramMotionEvent);
  }

  public boolean isActivityResumed()
  {
    return this.resumed;
  }

  public void markPaused()
  {
    this.resumed = false;
  }

  /**
   * The toast is cancelled in either case. Unsaved edits show the unsaved-changes dialog, step 0,
   * instead of finishing.
   */
  @Override
  public void finish()
  {
    if (this.toast != null)
      this.toast.cancel();
    if (isDocumentModified())
    {
      showUnsavedChangesDialog(0);
    }
    else
    {
      ActivityTracker.onActivityFinished();
      super.finish();
    }
  }

  /**
   * Builds a conversion context from the template streams WordDocument and 1Table in raw
   * resources, read through the context returned by getInstance, and attaches this activity's font
   * table, the style sheet table when present, and the static list and piece tables from the last
   * .doc load. Any failure is logged and null is returned, so callers must handle null.
   */
  public ConversionContext buildDocument()
  {
    try
    {
      Document localDocument = loadWordDocument((Context)getInstance());
      ConversionContext localConversionContext = new ConversionContext(localDocument);
      localConversionContext.setFontTable(this.fontTable);
      if (this.listTable != null)
        localConversionContext.setStyleSheetTable(this.listTable);
      localConversionContext.setListTable(documentSettings);
      localConversionContext.setPieceTable(documentInfo);
      ArrayList localArrayList = localConversionContext.getSectionTable().getFormulas();
      // Only the first formula entry is disabled; an empty list is left as it is.
      if (localArrayList.size() > 0)
      {
        ((ParagraphPropertyEntry)localArrayList.get(0)).setEnabled(false);
      }
      return localConversionContext;
    }
    catch (Exception localException)
    {
      Log.error(localException);
    }
    return null;
  }

  @Override
  public int getCurrentNumber()
  {
    return this.pageView.visiblePageNumber;
  }

  @Override
  protected String getDocumentExtension()
  {
    // Maps the kind code to an extension: 1 is .doc, 2 is .txt, 0 is .docx. Code 3 throws with the
    // intent's data in the message, and any other value falls back to .docx.
    int i = getDocumentManager().getProgress();
    switch (i)
    {
    case 1:
      return ".doc";
    case 2:
      return ".txt";
    case 0:
      return ".docx";
    case 3:
      throw new RuntimeException("Unexpected type: " + i + " (mime-type: " + getIntent().getData() + ")");
    }
    return ".docx";
  }

  @Override
  public int getMaxNavigationNumber()
  {
    // The navigation range is the number of entries in the view's current draw array.
    return this.pageView.getDrawArray().getIndexCount();
  }

  @Override
  public int getNavigationType()
  {
    return 0;
  }

  @Override
  public int getPageCount()
  {
    Log.error("Old getPageCount shouldn't be called");
    return 0;
  }

  @Override
  public Bitmap getPagePreview(int paramInt, Rect paramRect)
  {
    // Delegates to the print preview renderer, created from the current document model on first
    // use.
    return getPrinter().getPagePreview(paramInt, paramRect);
  }

  @Override
  public void getRowRaster(byte[] paramArrayOfByte)
  {
    Log.error("Old getRowRaster shouldn't be called");
  }

  @Override
  public void goTo(int paramInt)
  {
    this.pageView.setCurrentPage(paramInt);
  }

  public FontTable getFontTable()
  {
    return this.fontTable;
  }

  @Override
  protected void handleExtendedOptionsItemSelected(int paramInt)
  {
    if (paramInt == ResourceHelper.getMenuItemId("menu_quickword_save"))
    {
      if (SpanStyles.isSupported(this.pageView.getContext()))
      {
        if ((this.documentUri.toString().startsWith("content://")) && (!isDocumentModified()))
          this.menuItemAction.processUri(this.documentUri, this.documentName, handler);
        else
          ((QuickwordActions)this.menuItemAction).saveDocument(this.documentFileObject, this.documentUri, this.documentName, this.parentFolder);
      }
      else
        this.menuItemAction.processUri(this.documentUri, this.documentName, handler);
    }
    else if (paramInt == ResourceHelper.getMenuItemId("menu_quickword_save_as"))
      this.menuItemAction.openDocument(this.documentUri, this.documentName, this.parentFolder);
    else if (paramInt == ResourceHelper.getMenuItemId("menu_quickword_format"))
      ((QuickwordActions)this.menuItemAction).onFontAction();
    else if (paramInt == ResourceHelper.getMenuItemId("menu_quickword_keyboard"))
      ((QuickwordActions)this.menuItemAction).refreshPage(this.pageView);
    else if (paramInt == ResourceHelper.getMenuItemId("menu_quickword_zoom"))
      this.zoomController.toggleZoomControls(true);
    else if (paramInt == ResourceHelper.getMenuItemId("menu_fit_to_width"))
      ((QuickwordActions)this.menuItemAction).closeEditor(this.pageView);
    else if (paramInt == ResourceHelper.getMenuItemId("menu_quickword_find"))
    {
      // An active text selection is cleared before the find dialog is toggled.
      if (this.pageView.getSelectedAreaManager().isSelecting())
        this.pageView.getSelectedAreaManager().clearSelection();
      ((QuickwordActions)this.menuItemAction).toggleDialog(this.pageView, getDocumentTitle(), this);
    }
    else if (paramInt == ResourceHelper.getMenuItemId("menu_quickword_change_view"))
      ((QuickwordActions)this.menuItemAction).updatePageLayout(this.pageView);
    else if (paramInt == ResourceHelper.getMenuItemId("menu_picker"))
    {
      // Unsaved edits show the unsaved-changes dialog, follow-up step 1, before the app chooser.
      if (isDocumentModified())
        showUnsavedChangesDialog(1);
      else
        this.menuItemAction.showAppChooser(this);
    }
    else if (paramInt == ResourceHelper.getMenuItemId("menu_properties"))
    {
      long l1;
      // The size comes from the file object when there is one, and otherwise from the size
      // recorded for a document opened from a stream.
      if (this.documentFileObject != null)
        l1 = this.documentFileObject.getSize();
      else
        l1 = this.savedStreamSize;
      // The properties helper is built from the current document model, the manager's listener.
      NamedItem localNamedItem = SummaryInformationHelperFactory.createHelper(this.documentManager.getListener());
      this.menuItemAction.processProperties(this.documentFileObject, localNamedItem, l1, this.documentName);
    }
    else if (paramInt == ResourceHelper.getMenuItemId("menu_settings"))
    {
      new SettingsDialog(this, null, false).show();
    }
    else if (paramInt == ResourceHelper.getMenuItemId("menu_speak"))
    {
      startSpeaking();
    }
    else if (paramInt == ResourceHelper.getMenuItemId("menu_nightmode"))
    {
      NightMode.toggle(this, null);
    }
  }

  @Override
  public PageControl getPageControl()
  {
    return this.pageView;
  }

  @Override
  protected boolean isMenuCanBeShown()
  {
    // The menu can show only after a document model has been registered and message 3 has marked
    // the document loaded.
    return (this.documentManager != null) && (this.documentManager.getListener() != null) && (this.documentLoaded);
  }

  @Override
  public String getDocumentTitle()
  {
    return this.documentName;
  }

  @Override
  public int getVisibleHeight()
  {
    Object localObject;
    DisplayMetrics localDisplayMetrics;
    // Measured once from the default display and then cached. For example, a display 1080 pixels
    // high with 20 pixels of top padding and 20 of bottom padding caches 1040.
    if (this.cachedHeight == -1)
    {
      localObject = getWindowManager().getDefaultDisplay();
      localDisplayMetrics = new DisplayMetrics();
      ((Display)localObject).getMetrics(localDisplayMetrics);
      int i = localDisplayMetrics.heightPixels;
      this.cachedHeight = (i - this.pageView.getPaddingTop() - this.pageView.getPaddingBottom());
    }
    return this.cachedHeight;
  }

  @Override
  public int getViewWidth()
  {
    int j;
    // In page layout mode the width is halved; a visible width of 1040 gives 520. isLandscape,
    // below, returns the same page layout flag.
    if (this.pageView.isPageLayoutMode())
      j = getVisibleWidth() / 2;
    else
      j = getVisibleWidth();
    return j;
  }

  @Override
  public boolean isLandscape()
  {
    return this.pageView.isPageLayoutMode();
  }

  @Override
  public int getVisibleWidth()
  {
    Object localObject;
    DisplayMetrics localDisplayMetrics;
    // Measured once from the default display's width minus the view's left and right padding, then
    // cached; a width of 720 with 10 pixels of padding each side caches 700.
    if (this.cachedWidth == -1)
    {
      localObject = getWindowManager().getDefaultDisplay();
      localDisplayMetrics = new DisplayMetrics();
      ((Display)localObject).getMetrics(localDisplayMetrics);
      int i = localDisplayMetrics.widthPixels;
      this.cachedWidth = (i - this.pageView.getPaddingLeft() - this.pageView.getPaddingRight());
    }
    return this.cachedWidth;
  }

  public int getViewScreenY()
  {
    int[] arrayOfInt = new int[2];
    this.pageView.getLocationOnScreen(arrayOfInt);
    // Index 1 of the location array is the screen y of the page view's top-left corner.
    return arrayOfInt[1];
  }

  @Override
  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Request code 0 returning result code 1 reopens the search dialog before the usual handling.
    if ((paramInt1 == 0) && (paramInt2 == 1))
      onSearchRequested();
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @Override
  public void onConfigurationChanged(Configuration paramConfiguration)
  {
    super.onConfigurationChanged(paramConfiguration);
    // The old sizes are read before the caches are cleared, so isCursorAt below compares against
    // the width from before the change; the next getter call re-measures.
    int i = getVisibleWidth();
    int j = getVisibleHeight();
    this.cachedHeight = -1;
    this.cachedWidth = -1;
    if (this.zoomController != null)
      this.zoomController.toggleZoomControls(false);
    // bool is true when a hardware keyboard is exposed.
    int k = paramConfiguration.hardKeyboardHidden;
    // The hardware keyboard flag goes to the WordHolder task started next.
    boolean bool = false;
    if (k == Configuration.HARDKEYBOARDHIDDEN_NO)
      bool = true;
    new WordHolder(this, "onConfigurationChanged", bool).execute();
    // In page layout mode, when isCursorAt accepts the old width, the view scrolls to the cursor;
    // otherwise its renderer is updated.
    if ((this.pageView.isPageLayoutMode()) && (this.pageView.isCursorAt(i)))
      this.pageView.scrollToCurrentCursor();
    else
      this.pageView.updateRenderer();
    populateMenuAfterConfigChange();
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The cache limits are configured and the layout controller registered before initActivity,
    // which receives the shared handler.
    MemoryBoundCache.configureFromResources(this);
    this.layoutController = new LayoutController(this);
    ObjectStore.register(this.layoutController);
    initActivity(paramBundle, handler, "quickword");
  }

  @Override
  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    // Opening the menu hides the zoom controls and drops any pending messages 11 and 40.
    this.zoomController.toggleZoomControls(false);
    handler.removeMessages(11);
    handler.removeMessages(40);
    getMenuInflater().inflate(ResourceHelper.getLayoutId("quickword_menu"), paramMenu);
    return true;
  }

  @Override
  public void onDestroy()
  {
    // The closed view stops following the night mode preferences, so that the open one sees the
    // change in the night colours that all views share.
    QuickofficeFileManager.getQoPreferences(this).unregisterOnSharedPreferenceChangeListener(this.pageView);
    super.onDestroy();
  }

  /**
   * Until the document manager and page view exist, every key goes straight to super. Volume up
   * is passed to super.
   */
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((this.documentManager == null) || (this.pageView == null))
      return super.onKeyDown(paramInt, paramKeyEvent);
    switch (paramInt)
    {
    case KeyEvent.KEYCODE_VOLUME_UP:
      break;
    case KeyEvent.KEYCODE_BACK:
      // Back is handled in order: clear a selection, else close search, else leave page layout
      // mode, and only when none applies exit. The first two return false and the others return
      // true, none of them reaching super.
      if (this.pageView.getSelectedAreaManager().isSelecting())
      {
        this.pageView.getSelectedAreaManager().clearSelection();
        return false;
      }
      if (((this.searchMask != null) && (this.searchMask.isPopupShowing())) || (isSearchMode()))
      {
        // Search mode and the mask field are cleared before the closing thread starts, so the mask
        // is closed off the UI thread under its own thread name.
        setSearchMode(false);
        this.searchMask = null;
        Thread localThread = new Thread(new SearchMaskCloser(this));
        localThread.setName("searchmask-killing-thread");
        localThread.start();
        return false;
      }
      if (this.pageView.isPageLayoutMode())
      {
        this.pageView.togglePageLayoutMode();
        return true;
      }
      exitActivity();
      return true;
    default:
      // Keys other than back and volume up go to the page view first and reach super only when the
      // view does not take them.
      if (this.pageView.handleKeyDown(paramInt, paramKeyEvent))
        return true;
      return super.onKeyDown(paramInt, paramKeyEvent);
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
  {
    if ((this.documentManager == null) || (this.pageView == null));
    return super.onKeyUp(paramInt, paramKeyEvent);
  }

  @Override
  public boolean onMenuOpened(int paramInt, Menu paramMenu)
  {
    this.optionsMenuOpen = true;
    return super.onMenuOpened(paramInt, paramMenu);
  }

  @Override
  public void onOptionsMenuClosed(Menu paramMenu)
  {
    this.optionsMenuOpen = false;
    super.onOptionsMenuClosed(paramMenu);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu paramMenu)
  {
    setMenuToRefresh(paramMenu);
    // bool1 is true when isMenuCanBeShown is false and bool2 marks a plain-text document; both
    // feed the removals below.
    boolean bool1 = !isMenuCanBeShown();
    boolean bool2;
    if (getDocumentType() == 2)
      bool2 = true;
    else
      bool2 = false;
    handleOnPrepareOptionsMenu(paramMenu, bool1, this.zoomController);
    // Plain text (kind 2) loses the view-change and go-to items; go-to is also removed whenever
    // page layout mode is off.
    if (this.documentManager.getProgress() == 2)
    {
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_change_view"));
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_goto"));
    }
    // The view-change item names the mode it switches to: in page layout mode it shows the reflow
    // title and icon, otherwise the page layout ones.
    MenuItem localMenuItem1 = paramMenu.findItem(ResourceHelper.getMenuItemId("menu_quickword_change_view"));
    if (localMenuItem1 != null)
      if (this.pageView.isPageLayoutMode())
      {
        localMenuItem1.setTitle(getString(ResourceHelper.getStringId("ReflowLayout")));
        localMenuItem1.setIcon(ResourceHelper.getDrawableId("reflow_view"));
      }
      else
      {
        localMenuItem1.setTitle(getString(ResourceHelper.getStringId("PageLayout")));
        localMenuItem1.setIcon(ResourceHelper.getDrawableId("page_view"));
        paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_goto"));
      }
    if (!this.pageView.isPageLayoutMode())
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_goto"));
    // Before message 3 the find group is disabled, and where SpanStyles reports support so are
    // save and save-as.
    if (!this.documentLoaded)
    {
      paramMenu.setGroupEnabled(paramMenu.findItem(ResourceHelper.getMenuItemId("menu_quickword_find")).getGroupId(), false);
      if (SpanStyles.isSupported(getContext()))
      {
        paramMenu.findItem(ResourceHelper.getMenuItemId("menu_quickword_save")).setEnabled(false);
        paramMenu.findItem(ResourceHelper.getMenuItemId("menu_quickword_save_as")).setEnabled(false);
      }
    }
    // The keyboard item is removed in page layout mode, without SpanStyles support, or when a
    // hardware keyboard is exposed, and disabled while loading or searching.
    if ((this.pageView.isPageLayoutMode()) || (!SpanStyles.isSupported(this)))
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_keyboard"));
    paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_select_text"));
    if ((!this.documentLoaded) || (this.pageHelper.isSearching()))
    {
      MenuItem localMenuItem3 = paramMenu.findItem(ResourceHelper.getMenuItemId("menu_quickword_keyboard"));
      if (localMenuItem3 != null)
        localMenuItem3.setEnabled(false);
    }
    // Fit-to-width stays only in page layout mode when isCursorAtCurrentY is false.
    if ((!this.pageView.isPageLayoutMode()) || (this.pageView.isCursorAtCurrentY()))
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_fit_to_width"));
    if (this.pageView.isHardKeyboardExposed())
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_keyboard"));
    if ((this.pageView.isPageLayoutMode()) || (bool2))
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_format"));
    if (bool2)
    {
      paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_new"));
      if ((!this.documentUri.toString().startsWith("content://")) || (AttachmentNameResolver.isQuickOfficeUri(this.documentUri)))
      {
        paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_save"));
        paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_quickword_save_as"));
      }
    }
    // The settings and speak items are removed every time, before the find item is disabled during
    // a selection.
    paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_settings"));
    paramMenu.removeItem(ResourceHelper.getMenuItemId("menu_speak"));
    if (this.pageView.getSelectedAreaManager().isSelecting())
      paramMenu.findItem(ResourceHelper.getMenuItemId("menu_quickword_find")).setEnabled(false);
    return true;
  }

  @Override
  public void onResume()
  {
    // resumed is set before the view is redrawn and before super.onResume.
    this.resumed = true;
    if (this.pageView != null)
      this.pageView.updateRenderer();
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle paramBundle)
  {
    // The view's scroll state is nested under scrollPositionKey, the key RestoreInstanceState
    // reads; without a view nothing is added.
    if (this.pageView != null)
    {
      Bundle localBundle = new Bundle();
      localBundle.putSerializable("ScrollPosition", PageControl.getScrollState(this.pageView));
      paramBundle.putBundle(scrollPositionKey, localBundle);
    }
    super.onSaveInstanceState(paramBundle);
  }

  @Override
  public boolean onSearchRequested()
  {
    ((QuickwordActions)this.menuItemAction).toggleSearchDialog(this.pageView, getDocumentTitle(), this);
    return true;
  }

  @Override
  public void onStart()
  {
    // onStart relies on onLoadContent having set pageView and zoomController, since both are used
    // without checks.
    initMTZoom(this.pageView, this.zoomController);
    this.pageView.getZoomManager().setRemoveZoomControls(shouldRemoveZoomControls());
    super.onStart();
  }

  @Override
  public void onStop()
  {
    onStopCleanup();
    super.onStop();
  }

  private void onStopCleanup()
  {
  }

  public void showNoOccurrenceToast()
  {
    // Kept in the toast field so that finish can cancel it.
    this.toast = Toast.makeText(this, ResourceHelper.getStringId("dlg_no_occurrence_found"), Toast.LENGTH_LONG);
    this.toast.show();
  }

  private void exitActivity()
  {
    // loadState 2 marks the exit, so finishIfIdle will not start it again.
    this.loadState = 2;
    this.pageView.stopFling();
    if (isDocumentModified())
      showUnsavedChangesDialog(0);
    else
    {
      // Loading is cancelled and the layout controller deactivated before finish; finish checks
      // for unsaved edits once more.
      this.documentManager.setCancelled(true);
      this.layoutController.deactivate();
      finish();
    }
  }

  @Override
  public float getScale()
  {
    return this.pageView.getZoomManager().getScale();
  }

  @Override
  public Context getContext()
  {
    return this;
  }

  @Override
  public Resources getResourceHandle()
  {
    return getResources();
  }

  @Override
  public void onDocumentLoaded()
  {
    // After loading the cursor is marked clean, so isDocumentModified is false until the user
    // edits, and the save folder name is reset.
    this.pageView.getEditorCursor().setDirty(false);
    setSaveFolderName((String)null);
  }

  public void startSpeaking()
  {
  }

  @Override
  public DocumentBlock getDocumentModel()
  {
    return this.documentManager.getListener();
  }

  @Override
  public void startPrinting(int paramInt1, int paramInt2)
  {
    getPrinter().resize(paramInt1, paramInt2);
  }

  @Override
  public void stopPrinting()
  {
    getPrinter().release();
  }

  private PrintPreviewRenderer getPrinter()
  {
    // The renderer is bound to the manager's listener at the time of the first call and is then
    // reused.
    if (this.printer == null)
      this.printer = new PrintPreviewRenderer(this.documentManager.getListener());
    return this.printer;
  }

  private void abortLoading()
  {
    this.documentManager.setCancelled(true);
  }

  private void finishIfIdle()
  {
    // Only while a load is still running, loadState 0, is loading cancelled and the activity
    // exited.
    if (this.loadState == 0)
    {
      abortLoading();
      exitActivity();
    }
  }

  public int getDocumentType()
  {
    // After release nulls the manager, 3 is returned instead of a kind code.
    if (this.documentManager != null)
      return this.documentManager.getProgress();
    return 3;
  }

  @Override
  public LayoutController getSelectionModel()
  {
    return this.layoutController;
  }

  public synchronized void release()
  {
    if (this.handler != null)
    {
      // Pending messages 2, 3, 4 and 9 to 13 are removed before the handler is dropped, so none of
      // them reaches the view that is released below.
      this.handler.removeMessages(4);
      this.handler.removeMessages(3);
      this.handler.removeMessages(2);
      this.handler.removeMessages(10);
      this.handler.removeMessages(9);
      this.handler.removeMessages(11);
      this.handler.removeMessages(12);
      this.handler.removeMessages(13);
    }
    this.handler = null;
    // The zoom controller's hide and fade timers are cancelled, then a showing search popup is
    // dismissed.
    this.zoomController.cancelHideTimer();
    this.zoomController.cancelFadeTimer();
    if ((this.searchMask != null) && (this.searchMask.isPopupShowing()))
    {
      this.searchMask.dismiss();
      this.searchMask = null;
    }
    if (this.pageView != null)
    {
      this.pageView.release();
      this.pageView = null;
    }
    if (this.documentManager != null)
    {
      this.documentManager.release();
      this.documentManager = null;
    }
  }

  // Adds the bundled fonts that the document's own font table lacks.
  private FontTable mergeFontTable(ConversionContext paramConversionContext)
  {
    FontTable localFontTable1 = paramConversionContext.getFontTable();
    FontTable localFontTable2 = null;
    try
    {
      localFontTable2 = loadFontTable();
    }
    catch (IOException localIOException)
    {
      Log.error(localIOException);
    }
    // If loading the bundled table failed, the error was logged and the document's table is
    // returned unchanged.
    if (localFontTable2 != null)
    {
      BinaryRecord[] arrayOfBinaryRecord = localFontTable2.getEntries();
      // A bundled entry is added only when its text finds nothing, so on a name match the
      // document's own entry is kept.
      for (int i = 0; i < arrayOfBinaryRecord.length; i++)
        if (localFontTable1.find(arrayOfBinaryRecord[i].getText()) == null)
          localFontTable1.add(arrayOfBinaryRecord[i]);
    }
    return localFontTable1;
  }

  private FontTable loadFontTable()
    throws IOException
  {
    // The whole raw resource font_table is parsed into a FontTable.
    return new FontTable(readRawResource(this, "font_table"), 0, 0);
  }

  /** The whole raw resource of that name; the stream is closed. */
  private static byte[] readRawResource(Context paramContext, String paramString)
    throws IOException
  {
    // The raw resource id is looked up by name through ResourceHelper.
    InputStream localInputStream = paramContext.getResources().openRawResource(ResourceHelper.getRawId(paramString));
    try
    {
      byte[] arrayOfByte = new byte[localInputStream.available()];
      localInputStream.read(arrayOfByte);
      return arrayOfByte;
    }
    finally
    {
      localInputStream.close();
    }
  }

  public ZoomControlManager getZoomControllerField()
  {
    return this.zoomController;
  }

  @Override
  public ArrayList getOpenedDocuments()
  {
    return FileUtils.getFavoriteExtensions();
  }

  @Override
  public void prepareSave()
  {
    this.pageView.clearEditorSelection();
  }

  private void loadDocument(InputStream paramInputStream, File paramFile)
    throws IOException
  {
    // Load flags, timing and tables are reset before the new model is built; of stream and file,
    // loadFromStream passes only the stream and loadFromFile only the file.
    PerfTrace.reset();
    this.documentLoaded = false;
    this.pageView.setFirstPagesLoaded(false);
    this.startTime = System.currentTimeMillis();
    this.firstPageShown = false;
    this.fontTable = null;
    this.listTable = null;
    String str1 = StorageHelper.getTempStoragePath();
    // The manager's progress value set by openDocument picks the loader; a value other than 0, 1
    // or 2 builds nothing.
    switch (this.documentManager.getProgress())
    {
    case 0:
      this.pageView.setPageLayoutEnabled(true);
      ProgressCounter localProgressCounter1 = new ProgressCounter(this.documentManager, str1, true);
      DocumentBlock localDocumentBlock1;
      if (paramInputStream != null)
        localDocumentBlock1 = new DocumentBlock(paramInputStream, localProgressCounter1);
      else
        localDocumentBlock1 = new DocumentBlock(new FileInputStream(paramFile), localProgressCounter1);
      DocumentBlock localDocumentBlock2 = localDocumentBlock1;
      // The new block is registered with the manager before conversion runs, so the manager
      // already holds it as the document model during conversion.
      this.documentManager.setListener(localDocumentBlock2);
      localDocumentBlock2.applyConversion(new DocxLoader());
      // For docx the locale comes from the page view's reading of the new block.
      this.documentLocale = this.pageView.getLocale(localDocumentBlock2);
      break;
    case 1:
      this.pageView.setPageLayoutEnabled(true);
      ConversionContext localConversionContext;
      if (paramInputStream != null)
      {
        // A stream is mapped whole into a buffer; a file is read directly, and only on this path
        // is the first default style's font set to the index of Arial.
        ByteBuffer localByteBuffer = FileUtils.mapStream(paramInputStream);
        localConversionContext = new ConversionContext(localByteBuffer);
      }
      else
      {
        localConversionContext = new ConversionContext(new FileInputStream(paramFile));
        localConversionContext.getDefaultStyles().get(0).setFontIndex(localConversionContext.getFontIndex("Arial"));
      }
      // For doc the locale comes from the language id in the file information.
      this.documentLocale = LocaleCodes.localeOf(localConversionContext.getFileInformation().getLid());
      // The Data stream is copied to temporary storage, then any fixup is applied and prepare runs
      // before the font, list, piece and style sheet tables are taken.
      saveDataStream(localConversionContext);
      DocumentFixup localFixup = localConversionContext.getFixup();
      if (localFixup != null)
        localFixup.apply();
      localConversionContext.prepare();
      // The document's font table gains the bundled fonts it lacks and is kept for buildDocument.
      this.fontTable = mergeFontTable(localConversionContext);
      documentSettings = localConversionContext.getListTable();
      documentInfo = localConversionContext.getPieceTable();
      this.listTable = localConversionContext.getStyleSheetTable();
      ProgressCounter localProgressCounter2 = new ProgressCounter(this.documentManager, str1, true);
      DocumentBlock localDocumentBlock4 = new DocumentBlock(localProgressCounter2);
      this.documentManager.setListener(localDocumentBlock4);
      // The converter gets the block, the prepared context and the same counter, and the block is
      // registered with the manager first.
      localDocumentBlock4.applyConversion(new DocxDocumentConverter(localDocumentBlock4, localConversionContext, localProgressCounter2));
      break;
    case 2:
      this.pageView.setPageLayoutEnabled(false);
      // The pushback buffer holds BUFFER_SIZE bytes so detectCharset can push back everything it
      // peeks.
      int i = OoxmlPackager.BUFFER_SIZE;
      PushbackInputStream localPushbackInputStream;
      if (paramInputStream != null)
        localPushbackInputStream = new PushbackInputStream(paramInputStream, i);
      else
        localPushbackInputStream = new PushbackInputStream(new FileInputStream(paramFile), i);
      PushbackInputStream localPushbackInputStream2 = localPushbackInputStream;
      // savedStreamSize is used as the length both for detection and for the text converter.
      Charset localCharset = detectCharset(localPushbackInputStream2, this.savedStreamSize);
      this.documentManager.setCharset(localCharset);
      InputStreamReader localInputStreamReader = new InputStreamReader(localPushbackInputStream2, localCharset);
      ProgressCounter localProgressCounter3 = new ProgressCounter(this.documentManager, str1, true);
      DocumentBlock localDocumentBlock3 = new DocumentBlock(localProgressCounter3);
      this.documentManager.setListener(localDocumentBlock3);
      localDocumentBlock3.applyConversion(new TextFileConverter(localInputStreamReader, localProgressCounter3, this.savedStreamSize));
      break;
    default:
      break;
    }
  }

  // Picks the charset from a byte order mark if there is one, else guesses it from the buffered bytes.
  public static Charset detectCharset(PushbackInputStream paramPushbackInputStream, long paramLong)
  {
    // If the given length is below 3, detection is skipped and the platform default charset is
    // returned.
    Charset localCharset = Charset.defaultCharset();
    if (paramLong >= 3L)
    {
      byte[] arrayOfByte1 = new byte[3];
      try
      {
        // Three bytes are peeked and pushed back; a read error returns the default charset.
        paramPushbackInputStream.read(arrayOfByte1);
        paramPushbackInputStream.unread(arrayOfByte1);
      }
      catch (IOException localIOException)
      {
        return localCharset;
      }
      int i = 0;
      // Byte order marks as signed bytes: -1 -2 is FF FE for UTF-16LE, -2 -1 is FE FF for
      // UTF-16BE, and -17 -69 -65 is EF BB BF for UTF-8. i records the mark's length.
      if ((arrayOfByte1[0] == -1) && (arrayOfByte1[1] == -2))
      {
        localCharset = Charset.forName("UTF-16LE");
        i = 2;
      }
      else if ((arrayOfByte1[0] == -2) && (arrayOfByte1[1] == -1))
      {
        localCharset = Charset.forName("UTF-16BE");
        i = 2;
      }
      else if ((arrayOfByte1[0] == -17) && (arrayOfByte1[1] == -69) && (arrayOfByte1[2] == -65))
      {
        localCharset = Charset.forName("UTF-8");
        i = 3;
      }
      // The mark is skipped so the reader starts after it; a UTF-8 file starting EF BB BF followed
      // by H is read from H.
      if (i > 0)
        try
        {
          paramPushbackInputStream.skip(i);
        }
        catch (IOException localIOException3)
        {
        }
      else
      {
        // Without a mark, up to BUFFER_SIZE available bytes are peeked, given to the detector and
        // pushed back so the converter reads from the start. An IOException is printed and keeps
        // the default, and a null result also falls back to the default.
        CharsetDetector localCharsetDetector = new CharsetDetector();
        try
        {
          byte[] arrayOfByte2 = new byte[paramPushbackInputStream.available() > OoxmlPackager.BUFFER_SIZE ? OoxmlPackager.BUFFER_SIZE : paramPushbackInputStream.available()];
          paramPushbackInputStream.read(arrayOfByte2);
          paramPushbackInputStream.unread(arrayOfByte2);
          ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(arrayOfByte2);
          localCharset = localCharsetDetector.detect(localByteArrayInputStream, null);
          localByteArrayInputStream.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
        if (localCharset == null)
          localCharset = Charset.defaultCharset();
      }
    }
    return localCharset;
  }

  private static Document loadWordDocument(Context paramContext)
    throws IOException
  {
    // The template document is assembled from two raw resources, loaded under the stream names
    // WordDocument and 1Table.
    Document localDocument = new Document();
    localDocument.loadFromStream(new ByteArrayInputStream(readRawResource(paramContext, "worddocument")), "WordDocument");
    localDocument.loadFromStream(new ByteArrayInputStream(readRawResource(paramContext, "table_uni")), "1Table");
    return localDocument;
  }

  private void saveDataStream(ConversionContext paramConversionContext)
    throws IOException
  {
    try
    {
      DocumentStorage localDocumentStorage1 = paramConversionContext.getDataStream();
      DocumentStorage localDocumentStorage2 = localDocumentStorage1;
      // The Data stream goes to a file named Data in temporary storage; if that file can't be
      // opened, the exception is swallowed and loading continues without it.
      String str = StorageHelper.getTempStoragePath() + "/Data";
      copyStream(new FileOutputStream(str), localDocumentStorage2);
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
    }
  }

  private void copyStream(FileOutputStream paramFileOutputStream, DocumentStorage paramDocumentStorage)
  {
    try
    {
      // Copies in BUFFER_SIZE chunks until read returns 0 or less, then closes both streams.
      byte[] arrayOfByte = new byte[OoxmlPackager.BUFFER_SIZE];
      while (true)
      {
        int i = paramDocumentStorage.read(arrayOfByte);
        if (i <= 0)
          break;
        paramFileOutputStream.write(arrayOfByte, 0, i);
      }
      paramDocumentStorage.close();
      paramFileOutputStream.close();
    }
    catch (IOException localIOException)
    {
      // On an IOException both streams are closed with their close errors ignored, and the failure
      // is rethrown unchecked as WrappedRuntimeException, which loadDocument does not catch.
      localIOException.printStackTrace();
      try
      {
        paramDocumentStorage.close();
      }
      catch (Exception localException1)
      {
      }
      try
      {
        paramFileOutputStream.close();
      }
      catch (Exception localException2)
      {
      }
      throw new WrappedRuntimeException("Can't save stream, sdcard might be full", localIOException);
    }
  }

  public static synchronized Quickword getInstance()
  {
    // Synchronized together with setInstance.
    return instance;
  }

  private static synchronized void setInstance(Quickword paramQuickword)
  {
    instance = paramQuickword;
  }

  public ProgressWorker getDocumentManager()
  {
    return this.documentManager;
  }

  @Override
  public View getDocumentView()
  {
    return this.pageView;
  }

  public PopupController getSearchMask()
  {
    return this.searchMask;
  }

  /** The menu over the page, showing while it is open (onMenuOpened to onOptionsMenuClosed). */
  public WordContextMenu getContextMenu()
  {
    return () -> this.optionsMenuOpen;
  }

  public WordShowTableToolBarHandler getTableToolBarHandler()
  {
    return this.tableToolBarHandler;
  }

  @Override
  public Handler getMessageHandler()
  {
    return this.handler;
  }

  public boolean isDocumentModified()
  {
    // false when there is no view or cursor, for example after release has nulled the view.
    return (this.pageView != null) && (this.pageView.getEditorCursor() != null) && (this.pageView.getEditorCursor().hasUnsavedChanges());
  }

  @Override
  public int getCurrentPage()
  {
    return this.pageView.getPaddingRight();
  }

  /** A document that can't be saved is read only. */
  public boolean isReadOnly()
  {
    return !isSaveAllowed();
  }

  public boolean isDocumentLoaded()
  {
    return this.documentLoaded;
  }

  public boolean isSearchMode()
  {
    return this.searchMode;
  }

  @Override
  public boolean shouldBlockTouch()
  {
    // Touch is blocked while the view's zoom manager is zooming or the view is touch-locked;
    // without a view nothing is blocked.
    return (this.pageView != null) && ((this.pageView.getZoomManager().isZooming()) || (this.pageView.touchLocked));
  }

  public void postRefresh()
  {
    // The next draw of the page dismisses the spinner shown here.
    this.pageView.spinnerCanBeCancelled = true;
    this.pageView.post(new ShowTipRunnable(this));
  }

  @Override
  public void refreshView()
  {
    // Posted to the view's queue, so the runnable runs on the UI thread after the work already
    // queued.
    this.pageView.post(new DismissTipRunnable(this));
  }
}
