/*
 * Forward search button handler. It searches forward, then clears focus, pressed and selected
 * state on the previous button and schedules its redraw.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.search.BaseSearchBar;

public class SearchForwardClickListener implements View.OnClickListener
	{
	final BaseSearchBar searchBar;

	public SearchForwardClickListener(BaseSearchBar baseSearchBar)
		{
		searchBar = baseSearchBar;
		}

	@Override
	public void onClick(View v)
		{
		searchBar.searchForward();
		searchBar.prevBtn.clearFocus();
		searchBar.prevBtn.setPressed(false);
		searchBar.prevBtn.setSelected(false);
		searchBar.prevBtn.postInvalidate();
		}
	}
