/*
 * Search bar for the word view that sends queries to a SearchController taken from the Quickword
 * instance. The controller's searching flag is switched on at construction and off on cancel.
 * processSearch decides whether a query starts a new search or steps to the previous or next
 * match. Arrow keys scroll the PageControl while the text field lacks focus.
 */
package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.search.BaseSearchBar;
import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

/**
 * Find Dialog
 */

public class QuickwordSearchBar extends BaseSearchBar
{

  protected PageControl pageControl;
  private SearchController findController;
  private int cachedBottomY = 0;
  private String lastFind;

  public QuickwordSearchBar (Activity ownerActivity, PageControl editor, CharSequence currentSelection)
  {
    super (ownerActivity, currentSelection);
    this.pageControl = editor;
    findController = Quickword.getInstance().scheduleFinish();
    findController.setSearching(true);
  }

  /**
   * Overrides the key handler to let page control receive some key
   * events when the textField is not in edit
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // When the text field lacks focus, the up and down arrows scroll the page; every other key
    // goes to the base class.
    if (!(txtField.isFocused())) {
      int keyCode = event.getKeyCode();
      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        pageControl.scrollDown();
        return true;
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        pageControl.scrollUp();
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean searchNext() {
    return searchForward();
  }

  @Override
  protected int getSearchBarBottomYCoordinate(Activity ownerActivity) {
    // Computed once and then reused, with zero meaning not yet computed; for example, screen Y 100
    // plus field height 40 gives 150.
    if (cachedBottomY == 0) {
      cachedBottomY = ((Quickword) ownerActivity).getViewScreenY() + txtField.getHeight() + 10;
    }
    return cachedBottomY;
  }
  
  @Override
  public boolean onMenuItemSelected(int featureId, MenuItem item) {
    boolean handled = false;
    // Choosing find again only closes the bar and reports the item as unhandled; change view
    // closes the bar and passes the item on to the activity.
    if (item.getItemId() == ResourceHelper.getMenuItemId("menu_quickword_find")) {
      dismiss();
      handled = false;
    } else if (item.getItemId() == ResourceHelper.getMenuItemId("menu_quickword_change_view")) {
      dismiss();
      handled = getOwnerActivity().onOptionsItemSelected(item);
    } else {
      handled = getOwnerActivity().onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  public void processCancel() {
    findController.setSearching(false);
    // Moves the page number indicator only while it is showing.
    if(pageControl.getPageNumberCtrl().isShown()) {
      pageControl.showPageNumberAbove();
      pageControl.postInvalidate();
    }
    super.processCancel();
  }


  @Override
  protected void processSearch(boolean forward, String findWhat) {
    startProgress();
    boolean wasReset = nextBtn.getVisibility()== View.GONE || !findWhat.equals(lastFind);
    lastFind = findWhat;
    // Uses the same field height plus 10 offset as getSearchBarBottomYCoordinate.
    findController.setTopBound(txtField.getHeight() + 10);
    // a hidden next button or a new word means a new search; otherwise move to the previous or next match
    if (wasReset) {
      pageControl.resetDrawArray();
      findController.newSearch(findWhat);
    } else if (!wasReset && !forward){
      findController.findPrevious();
    } else {
      findController.findNext();
    }
  }

  @Override
  protected void setBackgroundColor() {
    findViewById(ResourceHelper.getViewId("dlg_search_layout")).setBackgroundColor(
        getContext().getResources().getColor(ResourceHelper.getColorId("QW_background")));
  }

  @Override
  protected void setSearchFieldHeight(int newHeight) {
    pageControl.scrollToLine(newHeight);
  }
}
