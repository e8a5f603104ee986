/*
 * Forwards each click on its view to the held search bar's searchNext, keeping no state of its
 * own.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.search.BaseSearchBar;

public class SearchButtonClickListener implements View.OnClickListener
	{
	final BaseSearchBar searchBar;

	public SearchButtonClickListener(BaseSearchBar baseSearchBar)
		{
		searchBar = baseSearchBar;
		}

	/**
	 * Delegates to searchNext; nothing else is changed.
	 */
	@Override
	public void onClick(View v)
		{
		searchBar.searchNext();
		}
	}
