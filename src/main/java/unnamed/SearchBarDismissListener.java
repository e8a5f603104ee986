/*
 * Dialog dismiss listener that passes every dismissal to the search bar's processCancel, handling
 * it the same way as a cancel.
 */
package unnamed;

import android.content.DialogInterface;

import com.qo.android.quickcommon.search.BaseSearchBar;

public class SearchBarDismissListener implements DialogInterface.OnDismissListener
	{
	final BaseSearchBar searchBar;

	public SearchBarDismissListener(BaseSearchBar baseSearchBar)
		{
		searchBar = baseSearchBar;
		}

	@Override
	public void onDismiss(DialogInterface dialog)
		{
		searchBar.processCancel();
		}
	}
