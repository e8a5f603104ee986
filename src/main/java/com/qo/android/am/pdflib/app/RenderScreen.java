/*
 * Activity that shows a PDF document in a RenderView and turns menu choices, key presses and
 * results from picker activities into calls on that view. onCreate wires the view to its
 * page-number label, find bar and toolbar, then passes the launch intent to onNewIntent.
 * onNewIntent resolves a content or file URI into a local path, copying content streams to a temp
 * file when needed, and opens the document. The options menu is rebuilt each time it is shown, and
 * every action goes through handleMenu. It also serves the navigation and printing interfaces;
 * printing keeps a PrintManager in a field from startPrinting until stopPrinting.
 */
package com.qo.android.am.pdflib.app;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.Window;
import android.widget.TextView;

import com.qo.android.am.pdflib.render.ColorMode;
import com.qo.android.am.pdflib.render.XYPoint;
import com.qo.android.base.ResourceHelper;
import com.qo.android.dialogs.menu.ExtMenuItemAction;
import com.qo.android.filesystem.StorageHelper;
import com.qo.android.printing.IPrintable;
import com.qo.android.quickcommon.INavigable;
import com.qo.android.quickcommon.PdfActivity;
import com.qo.android.utils.mail.ExtMailHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings ("deprecation")
public class RenderScreen extends PdfActivity implements INavigable, IPrintable
{
// Item ids given to menu.add and matched again in handleMenu; the two request codes further down
// tell the two picker results apart in onActivityResult.
private static final int MENU_OPEN = 1;
private static final int MENU_SAVE = 2;
private static final int MENU_SEND = 3;
private static final int MENU_READING_VIEW = 4;
private static final int MENU_PAGE_VIEW = 5;
private static final int MENU_FIT_PAGE = 6;
private static final int MENU_FIT_WIDTH = 7;
private static final int MENU_GO_TO_PAGE = 8;
private static final int MENU_BOOKMARKS = 9;
private static final int MENU_FIND = 10;
private static final int MENU_SELECT_TEXT = 11;
private static final int MENU_ROTATE = 12;
private static final int MENU_ROTATE_LEFT = 13;
private static final int MENU_ROTATE_RIGHT = 14;
private static final int MENU_ROTATE_180 = 15;
private static final int MENU_PROPERTIES = 16;
private static final int MENU_REGISTER = 17;
private static final int MENU_UPDATES = 18;
private static final int MENU_ABOUT = 19;
private static final int MENU_FILE = 20;
private static final int MENU_EDIT = 21;
private static final int MENU_VIEW = 22;
private static final int MENU_MORE = 23;
private static final int MENU_CLOSE = 24;
private static final int MENU_ZOOM = 25;
private static final int MENU_HELP = 26;
private static final int MENU_ZOOM_FIT = 27;
private static final int MENU_ZOOM_25 = 28;
private static final int MENU_ZOOM_50 = 29;
private static final int MENU_ZOOM_75 = 30;
private static final int MENU_ZOOM_100 = 31;
private static final int MENU_ZOOM_150 = 32;
private static final int MENU_ZOOM_200 = 33;
private static final int MENU_COLOR_MODE = 34;
private static final int MENU_SETTINGS = 35;
private static final int MENU_BUY_NOW = 36;
private static final int MENU_PRINT = 37;
private static final int REQUEST_EXPLORER_PICK = 10000;
private static final int REQUEST_BOOKMARKS_PICK = 10001;
// Opaque value returned by the bookmarks screen and sent back the next time it opens; reset
// whenever a new document is loaded.
private String bookmarkCookie;
// Set from the "enableSpinner" extra; it decides whether the indeterminate progress feature is
// requested and is passed on to initView.
private boolean supportsIndeterminateProgress = true;
private RenderView rv;
// Non-null only between startPrinting and stopPrinting.
private PrintManager printManager;

@SuppressWarnings ("unused")
private boolean specialDonutVersion;

// Shared by the options menu, the key shortcuts and showBookmarks. Some cases check renderState
// for null, but send, select text and print use it directly, so they need the view to already hold
// a state.
private void handleMenu(int id)
{
	RenderState renderState = rv.getRenderState();
	
	ExtMenuItemAction action = new ExtMenuItemAction(this);

	switch (id)
	{

		// -------------------------------------------------------------------
		// File
		// -------------------------------------------------------------------
		case MENU_OPEN:

			action.processOpen(this);
			break;

		case MENU_SAVE:

			rv.doSave();
			break;

		case MENU_SEND:

			// A document copied from a content stream is sent as its temp file; otherwise the
			// intent's original URI is sent.
			Uri uri;
			if (renderState.tempFile != null)
				uri = Uri.fromFile(renderState.tempFile);
			else
				uri = getIntent().getData();

			FileOperation.send(this, renderState.docTitle, uri);
			break;

		// -------------------------------------------------------------------
		// View
		// -------------------------------------------------------------------
		case MENU_READING_VIEW:

			rv.setReadMode(true);
			break;

		case MENU_PAGE_VIEW:

			rv.setReadMode(false);
			break;

		case MENU_FIT_PAGE:

			// Fit page passes 0, while fit width and the zoom-fit item both pass 1. The fixed zoom
			// items pass their menu percentage times 100, for example 2500 for 25.
			rv.performZoom(0);
			break;

		case MENU_FIT_WIDTH:

			rv.performZoom(1);
			break;

		case MENU_GO_TO_PAGE:

			action.processGoTo(this);
			break;

		// -------------------------------------------------------------------
		// More
		// -------------------------------------------------------------------
		case MENU_BOOKMARKS:

			if (renderState != null && renderState.docLoaded)
			{
				// The renderer reaches BookmarksScreen through a static field rather than through
				// the intent, so it must be set before the activity starts.
				BookmarksScreen.pdfRender = renderState.pdfRender;
				Intent it = new Intent(this, BookmarksScreen.class);
				it.setAction(Intent.ACTION_PICK);

				if (bookmarkCookie != null)
					it.putExtra("cookie", bookmarkCookie);

				startActivityForResult(it, REQUEST_BOOKMARKS_PICK);
			}
			else
			{
				Utils.showWaitPageLoad(this);
			}
			break;

		case MENU_FIND:

			rv.getFindBar().show(true);
			break;

		case MENU_SELECT_TEXT:

			// Selection needs pageBlocked to be set (docLoaded is not checked here) and also the
			// document's permission to extract text; otherwise the user gets a security alert or a
			// wait-for-load message.
			if (renderState.pageBlocked)
			{
				if (renderState.pdfRender.okToExtractText())
				{
					rv.startSelection(5);
				}
				else
				{
					Utils.showAlertDlg(this, ResourceHelper.getStringId("cer_security_copy"), false);
				}
			}
			else
			{
				Utils.showWaitPageLoad(this);
			}
			break;

		case MENU_ROTATE_LEFT:

			// Rotation steps are relative: -90, 90 and 180 degrees.
			rv.rotate(-90);
			break;

		case MENU_ROTATE_RIGHT:

			rv.rotate(90);
			break;

		case MENU_ROTATE_180:

			rv.rotate(180);
			break;

		case MENU_UPDATES:

			Utils.showUpdatesDlg(this);
			break;

		case MENU_PROPERTIES:

			if (renderState != null && renderState.docLoaded)
			{
				if (renderState.tempFile != null)
					uri = Uri.fromFile(renderState.tempFile);
				else
					uri = getIntent().getData();

				// A null subject or author is replaced by "" before being handed to the properties
				// dialog.
				String docSubject = renderState.pdfRender.getSubject();
				if (docSubject == null)
					docSubject = "";

				String docAuthor = renderState.pdfRender.getAuthor();
				if (docAuthor == null)
					docAuthor = "";

				action.processProperties(uri, renderState.docTitle, docSubject, docAuthor);
			}
			else
			{
				Utils.showWaitPageLoad(this);
			}
			break;

		case MENU_HELP:

			action.processHelp();
			break;

		case MENU_ABOUT:

			Utils.showAboutDlg(this);
			break;

		// -------------------------------------------------------------------
		// Zoom
		// -------------------------------------------------------------------
		case MENU_ZOOM_FIT:

			rv.performZoom(1);
			break;

		case MENU_ZOOM_25:

			rv.performZoom(2500);
			break;

		case MENU_ZOOM_50:

			rv.performZoom(5000);
			break;

		case MENU_ZOOM_75:

			rv.performZoom(7500);
			break;

		case MENU_ZOOM_100:

			rv.performZoom(10000);
			break;

		case MENU_ZOOM_150:

			rv.performZoom(15000);
			break;

		case MENU_ZOOM_200:

			rv.performZoom(20000);
			break;
			
		case MENU_SETTINGS:

			if (renderState != null && renderState.docLoaded)
			{
				final ResultReceiver resultReceiver = new ResultReceiver(null) {

					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData)
					{
						ColorMode colorMode = null;

						// Result code 1 restores a default ColorMode, and codes 2 or 3 build one
						// from the "FG" and "BG" extras; any other code changes nothing. For
						// example, FG 0x00112233 becomes 0xFF112233, which is fully opaque.
						if (resultCode == 1)
						{
							colorMode = new ColorMode();
						}
						else if (resultCode == 2 || resultCode == 3)
						{
							// Alpha is *forced* to 0xFF.
							int textColor = resultData.getInt("FG") | 0xFF000000;
							int bgColor = resultData.getInt("BG") | 0xFF000000;

							colorMode = new ColorMode(bgColor, textColor);
						}

						if (colorMode != null)
						{
							// The cache is reset and the view invalidated so that pages already
							// rendered are drawn again in the new colours.
							renderState.pdfRender.setColorMode(colorMode);
							renderState.rc.reset(true);
							rv.invalidate();
						}
					}
				};

				action.processSettings(resultReceiver);
			}
			break;
			
		case MENU_PRINT:

			// Printing is offered only if the document's own permissions allow it.
			if (renderState.pdfRender.okToPrint())
			{
				action.processPrint(this);
			}
			else
			{
				Utils.showAlertDlg(this, ResourceHelper.getStringId("cer_security_print"), false);
			}
			break;

		default:

			break;
	}
}

// The page count serves as the navigation maximum; getNavigationType always returns the constant
// 0.
public int getMaxNavigationNumber()
{
	return rv.getNumPages();
}

public int getNavigationType()
{
	return 0;
}

public int getCurrentNumber()
{
	return rv.getPageNum();
}

public int getPageCount()
{
	return rv.getNumPages();
}

// Builds its own PrintManager on every call and does not use the printManager field, so it works
// outside a print job.
public Bitmap getPagePreview(int pageno, Rect drawRect)
{
	PrintManager pm = new PrintManager(rv.getRenderState().pdfRender);
	return pm.getPagePreview(pageno, drawRect);
}

// Needs a prior startPrinting; after stopPrinting the field is null.
public void getRowRaster(byte[] raster)
{
	printManager.getRowRaster(raster);
}

public void goTo(int pageNum)
{
	rv.gotoPage(pageNum, null, true, false);
}

// Always false here, so the key shortcuts, the toolbar, pan-and-zoom and the premier menu groups
// are turned off.
public boolean isPremierVersion()
{

	return false;
}

// The settings menu item appears only when the launching intent carries "enableSettings" set to
// true.
public boolean isSettingsEnabled()
{
	return getIntent().getBooleanExtra("enableSettings", false);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data)
{
	// Cancelled or failed results are ignored.
	if (resultCode == RESULT_OK)
	{
		if (requestCode == REQUEST_EXPLORER_PICK)
		{
			// A file chosen in the explorer is reopened through onNewIntent, the same path used by
			// an external view intent.
			onNewIntent(new Intent(Intent.ACTION_VIEW, data.getData(), this, RenderScreen.class));
		}
		else if (requestCode == REQUEST_BOOKMARKS_PICK)
		{
			bookmarkCookie = data.getStringExtra("cookie");
			String uri = data.getStringExtra("uri");

			// A bookmark URI takes priority over a page position. A page number of 0 or a missing
			// one is ignored, because pages are numbered from 1.
			if (uri != null)
			{
				rv.gotoURI(uri);
			}
			else
			{
				int page_num = data.getIntExtra("page_num", 0);

				if (page_num > 0)
				{
					int x_scroll = data.getIntExtra("x_scroll", 0);
					int y_scroll = data.getIntExtra("y_scroll", 0);

					rv.gotoLocation(page_num, 8, new XYPoint(x_scroll, y_scroll), true);
				}
			}
		}
	}
}

// Window features must be requested before setContentView, which is why they come first.
// StorageHelper is set up before any document is opened.
@Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);

	requestWindowFeature(Window.FEATURE_LEFT_ICON);

	StorageHelper.init(this, "qpdf");
	StorageHelper.storePid();

	supportsIndeterminateProgress = getIntent().getBooleanExtra("enableSpinner", true);

	requestWindowFeature(Window.FEATURE_PROGRESS);

	if (supportsIndeterminateProgress)
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

	setContentView(ResourceHelper.getLayoutId("cer_render"));
	setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, ResourceHelper.getDrawableId("cer_ic_app"));

	rv = (RenderView) findViewById(ResourceHelper.getViewId("cer_render_view"));
	rv.setPageNumControl((TextView) findViewById(ResourceHelper.getViewId("cer_page_num")));
	rv.setFindBar((FindBar) findViewById(ResourceHelper.getViewId("cer_findbar")));
	rv.setToolBar((ToolBar) findViewById(ResourceHelper.getViewId("cer_toolbar")));

	// The first load goes through the same path as later intents.
	onNewIntent(getIntent());
}

@Override
protected void onDestroy()
{
	super.onDestroy();

	StorageHelper.cleanup();
}

// The shortcuts run only when a document is loaded, the premier check passes and find mode is off;
// because isPremierVersion returns false, they never run here. Every key still goes on to super.
@Override
public boolean onKeyUp(int keyCode, KeyEvent event)
{
	RenderState renderState = rv.getRenderState();

	if (renderState != null && renderState.docLoaded && isPremierVersion())
	{
		if (!rv.getFindManager().inFindMode())
		{
			// Every key except DPAD center cancels an active selection before its shortcut is
			// handled.
			if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER)
			{
				// if we're in the middle of doing something - cancel it
				rv.cancelSelection(true);
			}

			if (keyCode == KeyEvent.KEYCODE_B)
			{
				// show bookmarks
				handleMenu(MENU_BOOKMARKS);
			}
			else if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_F)
			{
				// show find dialog
				handleMenu(MENU_FIND);
			}
			else if (keyCode == KeyEvent.KEYCODE_G)
			{
				// go to page
				if (rv.getNumPages() > 1)
					handleMenu(MENU_GO_TO_PAGE);
			}
			else if (keyCode == KeyEvent.KEYCODE_I)
			{
				// zoom-in
				rv.zoomIn();
			}
			else if (keyCode == KeyEvent.KEYCODE_O)
			{
				// zoom-out
				rv.zoomOut();
			}
			else if (keyCode == KeyEvent.KEYCODE_N)
			{
				// next page
				int numPages = rv.getNumPages();
				// Pages run from 1 to numPages; for example, on page 5 of 5, N does nothing and P
				// goes to page 4.
				int pageNum = rv.getPageNum();

				if (pageNum < numPages)
					rv.gotoPage(pageNum + 1, null, true, false);
			}
			else if (keyCode == KeyEvent.KEYCODE_P)
			{
				// previous page
				int pageNum = rv.getPageNum();

				if (pageNum > 1)
					rv.gotoPage(pageNum - 1, null, true, false);
			}
			else if (keyCode == KeyEvent.KEYCODE_R)
			{
				// reading view
				rv.setReadMode(!rv.isReadingView());
			}
			else if (keyCode == KeyEvent.KEYCODE_W)
			{
				// fit page
				if (rv.isReadingView())
				{
					// ensure page view
					rv.setReadMode(false);
				}

				// W first leaves reading view, so the fit-page zoom applies in page view.
				rv.performZoom(0);
			}
		}
	}

	return super.onKeyUp(keyCode, event);
}

// setIntent makes getIntent in send, properties and the menu refer to the new document. The
// previous document is closed and the bookmark cookie reset before the new one is resolved. The
// intent must carry a data URI with a scheme.
@Override
protected void onNewIntent(Intent intent)
{
	setIntent(intent);
	rv.closeDoc(false);
	bookmarkCookie = null;

	File tempFile = null;
	String pathName = null;
	String docTitle = null;

	String scheme = intent.getScheme();
	Uri uri = intent.getData();

	String fileName = uri.getLastPathSegment();

	if (scheme.equalsIgnoreCase("content"))
	{
		if (fileName != null && fileName.toLowerCase().startsWith("file://"))
		{
			pathName = fileName.substring(7);

			int index = pathName.lastIndexOf('/');
			fileName = pathName.substring(index + 1);
		}
		else
		{
			// Otherwise the attachment name, cut down to its last path part, names a temp file.
			// The stream is copied into it in 16 KB chunks, and its absolute path becomes
			// pathName.
			fileName = new ExtMailHelper().getAttachmentName(this, uri);
			if (fileName != null)
				fileName = new File(fileName).getName();

			// copy the content to a temp file
			try
			{
				ContentResolver cr = getContentResolver();
				InputStream tempContent = cr.openInputStream(uri);
				tempFile = FileOperation.createTempFile(this, fileName);
				FileOutputStream tempFos = new FileOutputStream(tempFile);

				byte[] buf = new byte[16384];
				int bytesRead;
				while ((bytesRead = tempContent.read(buf)) != -1)
				{
					tempFos.write(buf, 0, bytesRead);
				}
				tempFos.close();
				tempContent.close();
				pathName = tempFile.getAbsolutePath();
			}
			catch (IOException e)
			{
				// With no path, initView gets only the URI; tempFile may already exist if the
				// failure came after it was created.
				pathName = null;
			}
		}
	}
	else if (scheme.equalsIgnoreCase("file"))
	{
		pathName = uri.getPath();
	}
	else
	{
		// With any other scheme there is no name or path, so the title falls back to the app name.
		fileName = null;
	}

	String appName = getResources().getString(ResourceHelper.getStringId("cer_app_name"));

	docTitle = (fileName != null) ? fileName : appName;

	// The title is shown with two leading spaces.
	setTitle("  " + docTitle);

	// toolbar button flags
	int flags = isPremierVersion() ? 131073 : 131074;

	boolean showTB = isPremierVersion();

	boolean usePanAndZoom = isPremierVersion();

	// initView receives both the original URI and the resolved path and temp file, so that later
	// send and properties calls can choose between them.
	rv.initView(uri, fileName, pathName, tempFile, 0, flags, supportsIndeterminateProgress, true, showTB, usePanAndZoom);
}

@Override
public boolean onOptionsItemSelected(MenuItem item)
{
	// Every item is consumed here, with no fallback to super.
	handleMenu(item.getItemId());
	return true;
}

@Override
public boolean onPrepareOptionsMenu(Menu menu)
{
	// The menu is rebuilt from scratch each time it opens, and i sets each item's order in the
	// same sequence the items are added. The rotate submenu also uses up order numbers.
	int i = 1;

	// if we're in the middle of doing something - cancel it
	rv.cancelSelection(true);

	menu.clear();

	ExtMenuItemAction action = new ExtMenuItemAction(this);

	Uri uri = getIntent().getData();

	// -------------------------------------------------------------------
	// File
	// -------------------------------------------------------------------
	if (!specialDonutVersion)
	{
		if (isSettingsEnabled())
		{
			menu.add(Menu.NONE, MENU_SETTINGS, i++, ResourceHelper.getStringId("cer_menu_settings")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_settings"));
		}

		if (action.canOpen(uri))
			menu.add(Menu.NONE, MENU_OPEN, i++, ResourceHelper.getStringId("cer_menu_open")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_open"));

		if (action.canSave(uri))
			menu.add(Menu.NONE, MENU_SAVE, i++, ResourceHelper.getStringId("cer_menu_save")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_save"));
	}
	
	if (!specialDonutVersion && action.canPrint(uri))
		menu.add(Menu.NONE, MENU_PRINT, i++, ResourceHelper.getStringId("cer_menu_print")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_print"));

	// -------------------------------------------------------------------
	// View
	// -------------------------------------------------------------------
	if (isPremierVersion())
	{
		// Offers a switch to whichever view is not currently active.
		if (rv.isReadingView())
		{
			// reading view active
			menu.add(Menu.NONE, MENU_PAGE_VIEW, i++, ResourceHelper.getStringId("cer_menu_page_view")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_page_view"));
		}
		else
		{
			// page view active
			menu.add(Menu.NONE, MENU_READING_VIEW, i++, ResourceHelper.getStringId("cer_menu_reading_view")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_reading_view"));
		}
	}
	else
	{
		menu.add(Menu.NONE, MENU_FIT_PAGE, i++, ResourceHelper.getStringId("cer_menu_fit_page")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_fit_page"));
		menu.add(Menu.NONE, MENU_FIT_WIDTH, i++, ResourceHelper.getStringId("cer_menu_fit_width")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_fit_width"));
	}

	if (!specialDonutVersion && action.canClip(uri))
		menu.add(Menu.NONE, MENU_SELECT_TEXT, i++, ResourceHelper.getStringId("cer_menu_select_text")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_select_text"));

	// Go to page is offered only for documents with more than one page.
	if (rv.getNumPages() > 1)
		menu.add(Menu.NONE, MENU_GO_TO_PAGE, i++, ResourceHelper.getStringId("cer_menu_go_to_page")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_go_to_page"));

	// -------------------------------------------------------------------
	// More
	// -------------------------------------------------------------------
	if (isPremierVersion())
	{
		menu.add(Menu.NONE, MENU_BOOKMARKS, i++, ResourceHelper.getStringId("cer_menu_bookmarks")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_bookmarks"));

		if (rv.getFindBar() != null)
			menu.add(Menu.NONE, MENU_FIND, i++, ResourceHelper.getStringId("cer_menu_find")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_find"));

		// Rotate is hidden in reading view. MENU_ROTATE_180 has a case in handleMenu but is never
		// added here.
		if (!rv.isReadingView())
		{
			// rotation disabled in reading view
			SubMenu sub_menu = menu.addSubMenu(Menu.NONE, MENU_ROTATE, i++, ResourceHelper.getStringId("cer_menu_rotate"));
			sub_menu.setIcon(ResourceHelper.getDrawableId("cer_ic_menu_rotate"));
			sub_menu.add(Menu.NONE, MENU_ROTATE_LEFT, i++, ResourceHelper.getStringId("cer_menu_rotate_left"));
			sub_menu.add(Menu.NONE, MENU_ROTATE_RIGHT, i++, ResourceHelper.getStringId("cer_menu_rotate_right"));
		}
	}

	if (!specialDonutVersion && action.canUpdate(uri))
		menu.add(Menu.NONE, MENU_UPDATES, i++, ResourceHelper.getStringId("cer_menu_updates")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_updates"));

	// Properties and About are added every time; the other items depend on the action.can* checks
	// for the current URI.
	menu.add(Menu.NONE, MENU_PROPERTIES, i++, ResourceHelper.getStringId("cer_menu_properties")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_properties"));

	menu.add(Menu.NONE, MENU_ABOUT, i++, ResourceHelper.getStringId("cer_menu_about")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_about"));

	if (action.canHelp(uri))
		menu.add(Menu.NONE, MENU_HELP, i++, ResourceHelper.getStringId("cer_menu_help")).setIcon(ResourceHelper.getDrawableId("cer_ic_menu_help"));

	return true;
}

@Override
protected void onStop()
{
	// The gesture detector is stopped before super.onStop.
	rv.multitouchGestureDetector.onStop();

	super.onStop();
}

// Same path as choosing Bookmarks from the menu, including the check that a document is loaded.
public void showBookmarks()
{
	handleMenu(MENU_BOOKMARKS);
}

// Replaces any previous PrintManager; the view must already hold a render state.
public void startPrinting(int firstPg, int lastPg)
{
	RenderState renderState = rv.getRenderState();

	printManager = new PrintManager(renderState.pdfRender);
	printManager.startPrinting(firstPg, lastPg);
}

// Must follow startPrinting, since it dereferences the field before clearing it.
public void stopPrinting()
{
	printManager.stopPrinting();
	printManager = null;
}

}
