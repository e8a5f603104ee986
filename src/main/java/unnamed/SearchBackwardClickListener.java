/*
 * Backward search button handler. It searches backward, then clears focus, pressed and selected
 * state on the next button and schedules its redraw.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.search.BaseSearchBar;

public class SearchBackwardClickListener implements View.OnClickListener
	{
	final BaseSearchBar searchBar;

	public SearchBackwardClickListener(BaseSearchBar baseSearchBar)
		{
		searchBar = baseSearchBar;
		}

	@Override
	public void onClick(View v)
		{
		searchBar.searchBackward();
		searchBar.nextBtn.clearFocus();
		searchBar.nextBtn.setPressed(false);
		searchBar.nextBtn.setSelected(false);
		searchBar.nextBtn.postInvalidate();
		}
	}
