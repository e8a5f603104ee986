/*
 * Focus listener that hides the keyboard for the search bar's window whenever the watched view
 * loses focus. Gaining focus does nothing.
 */
package unnamed;

import android.view.View;

import com.qo.android.quickcommon.search.BaseSearchBar;

public class SearchFocusListener implements View.OnFocusChangeListener
	{
	final BaseSearchBar searchBar;

	public SearchFocusListener(BaseSearchBar baseSearchBar)
		{
		searchBar = baseSearchBar;
		}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
		{
		if (!hasFocus)
			{
			UiUtils.hideKeyboard(searchBar.getWindow());
			}
		}
	}
