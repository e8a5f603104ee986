/*
 * Runs editor actions for the word processor activity: font dialog, new-document dialog, saving,
 * the search popup and page layout toggles. Methods reach the app by casting context to Quickword
 * or through Quickword.getInstance(), so the context must be a Quickword. Search popup state lives
 * in the activity's search mask, which toggleDialog clears before toggleSearchDialog decides
 * whether to dismiss or create a popup.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

import java.io.File;
import java.util.ArrayList;

public class QuickwordActions extends DocumentActions
{
  public QuickwordActions(Context context)
  {
    super(context);
  }

  /**
   * Generate Font Settings Dialog
   */
  private void showFontDialog()
  {

    Quickword quickword = (Quickword) context;
    PageControl pageControl = quickword.getPageControl();
    // Without an editor widget no dialog is shown and the keyboard is left as it is.
    if (pageControl.getEditorWidget() == null)
    {
      return;
    }
    InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    manager.hideSoftInputFromWindow(pageControl.getEditorWidget().getWindowToken(), 0);
    ColorSettingsDialog dialog;
    ArrayList<String> fonts = null;
    // Font names come from the document manager's listener at progress 0 and from the global
    // FontTable at 1; any other progress leaves fonts null for the dialog.
    if (quickword.getDocumentManager().getProgress() == 0)
      fonts = (ArrayList<String>) quickword.getDocumentManager().getListener().getUniqueStrings();
    else if (quickword.getDocumentManager().getProgress() == 1)
    {
      FontTable fTable = Quickword.getInstance().getFontTable();
      fonts = new ArrayList<String>(fTable.getCount());
      for (int i = 0; i < fTable.getCount(); i++)
      {
        fonts.add(fTable.getFontName(i));
      }
    }
    // An active selection is formatted through the selection manager and its selected content;
    // otherwise the editor widget's current font settings are edited.
    if (pageControl.getSelectedAreaManager().isSelecting())
    {
      dialog = new ColorSettingsDialog(quickword, pageControl.getSelectedAreaManager(),
        pageControl.getSelectedAreaManager().getSelectedContent(), fonts);
    }
    else
    {
      dialog = new ColorSettingsDialog(quickword, pageControl.getEditorWidget(),
        pageControl.getEditorWidget().getFontFormatSettings(), fonts);
    }
    dialog.show();

  }

  public void onFontAction()
  {
    showFontDialog();
  }

  @Override
  public void showNewDocumentDialog(Activity activity, String clue)
  {
    setWindowFlags();
    // The activity's save folder wins over the clue passed in.
    String efolderName = ((Quickword) context).getSaveFolderName() != null ? ((Quickword) context).getSaveFolderName()
      : clue;
    NewDocumentDialog nd = new NewDocumentDialog(activity, this, efolderName);
    nd.show();
  }

  public void saveDocument(VirtualFile file, Uri uri, String originalPath, String folderName)
  {
    setWindowFlags();
    // First match wins: an explicit folder gets a unique name inside it, a content URI gets a
    // unique cache path, a read-only file or a set save folder goes to openDocument, and otherwise
    // the document is saved to uri.getPath(). uri must be non-null whenever folderName is null.
    if (folderName != null)
    {
      String path1 = FileUtils.uniqueFileName(folderName + File.separator + originalPath);
      ((Quickword) context).getDocumentManager().onAction(context, path1);
    }
    else if (FileUtils.isContentUri(uri.toString()))
    {
      String path2 = FileUtils.uniqueFileName(getCacheUri(originalPath).getPath());
      ((Quickword) context).getDocumentManager().onAction(context, path2);
    }
    else if (isReadOnly(file))
    {
      openDocument(uri, originalPath, folderName);
    }
    else
    {
      if (((Quickword) context).getSaveFolderName() != null)
      {
        openDocument(uri, originalPath, folderName);
      }
      else
      {
        ((Quickword) context).getDocumentManager().onAction(context, uri.getPath());
      }
    }

  }

  public void refreshPage(PageControl pageControl)
  {
    pageControl.toggleSoftInput();
  }

  public boolean toggleDialog(PageControl pageControl, String text, Quickword quickword)
  {
    // With the mask cleared first, toggleSearchDialog always sees no popup and creates a new one.
    quickword.setSearchMask(null);
    return this.toggleSearchDialog(pageControl, text, quickword);
  }

  public void closeEditor(PageControl pageControl)
  {
    pageControl.getZoomManager().refresh();
    pageControl.scrollToCurrentCursor();
  }

  public boolean toggleSearchDialog(PageControl pageControl, String text, Quickword quickword)
  {
    PopupController tempMask = null;
    if (Quickword.getInstance().isDocumentLoaded() && !Quickword.getInstance().getPageControl().getSelectedAreaManager().isSelecting())
    {
      PopupController mask = quickword.getSearchMask();
      // This reduces to mask != null && isRecentlyFinished(); only then is the open popup
      // dismissed.
      if (mask != null && (mask == null || quickword.isRecentlyFinished()))
      {
        mask.dismiss();
        mask = null;
      }
      else
      {
        tempMask = EditorFactory.createEditor(quickword, pageControl, text);
        tempMask.show();
        if (pageControl.getPageNumberCtrl().isShown())
        {
          pageControl.showPageNumberBelow();
          pageControl.postInvalidate();
        }
      }
      // After a dismiss tempMask is still null, so the stored mask is cleared. Nothing changes
      // when no document is loaded or a selection is active.
      quickword.setSearchMask(tempMask);
    }
    // Always reports the action as handled.
    return true;
  }

  public void updatePageLayout(PageControl pageControl)
  {
    if (Quickword.getInstance().isDocumentLoaded())
    {
      pageControl.togglePageLayoutMode();
    }
  }

}
