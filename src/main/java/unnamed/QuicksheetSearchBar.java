/*
 * Search bar for the spreadsheet activity: its bottom edge is placed at the grid's screen Y,
 * picking the find menu item again dismisses it, other menu items go to the owning activity, and
 * each search runs on a new background thread once the sheet has loaded.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.qo.android.base.ResourceHelper;
import com.qo.android.quickcommon.search.BaseSearchBar;
import com.qo.android.quicksheet.Quicksheet;

public class QuicksheetSearchBar extends BaseSearchBar {
	Quicksheet quicksheet;

	public QuicksheetSearchBar(Activity activity, CharSequence action) {
		super(activity, action);
		// The activity must be a Quicksheet; any other activity makes this cast throw
		// ClassCastException.
		this.quicksheet = ((Quicksheet) activity);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);

	}

	protected int getSearchBarBottomYCoordinate(Activity activity) {
		Quicksheet quicksheet = (Quicksheet) activity;
		return quicksheet.getGridScreenY();
	}

	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == ResourceHelper
				.getMenuItemId("menu_quicksheet_find")) {
			dismiss();
			// Returning false after dismissing reports the item as not consumed.
			return false;
		} else {
			Activity activity = getOwnerActivity();
			return activity.onOptionsItemSelected(item);
		}
	}

	protected void processSearch(final boolean moveForward,
			final String lookValue) {
		// Until the sheet is loaded (the flag set once loading ends), the request is dropped
		// rather than queued.
		if (!quicksheet.isLoaded()) {
			// do nothing
		} else {
			// Progress starts before the thread so it shows at once; the task gets this bar, the
			// search text and the direction.
			startProgress();

			Thread localThread = new Thread(
					new QuicksheetSearchTask(this, lookValue, moveForward));
			localThread.setName("Search Thread");
			localThread.start();
		}
	}

	protected void setBackgroundColor() {
		findViewById(ResourceHelper.getViewId("dlg_search_layout"))
				.setBackgroundColor(Color.WHITE);
	}

	/**
	 * The height passed in is ignored, so the field keeps its layout height.
	 */
	protected void setSearchFieldHeight(int height) {
		// do nothing
	}

}
