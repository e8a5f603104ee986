/*
 * Handles key-down events for a search bar dialog. Enter runs searchNext only while the search
 * button is visible and enabled. The Search key hides the keyboard and dismisses the bar.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.qo.android.quickcommon.search.BaseSearchBar;

public class SearchBarKeyListener implements DialogInterface.OnKeyListener {

    final BaseSearchBar searchBar;

    public SearchBarKeyListener(BaseSearchBar searchBar)
    {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {

        // Key-up events are ignored, so each press acts only once.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER :
                if (searchBar.searchBtn.getVisibility() == View.VISIBLE) {
                    if (searchBar.searchBtn.isEnabled() == true) {
                        searchBar.searchNext();
                    }
                }
                break;

            case KeyEvent.KEYCODE_SEARCH:
                UiUtils.hideKeyboard(searchBar.getWindow());
                searchBar.dismiss();
                break;
        }

        // Always returns false, so the dialog's default key handling still runs.
        return false;
    }
}
