package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.qo.android.quickcommon.search.BaseSearchBar;

/** Lets the search bar enable its search button only while the search text is not empty. */
public class SearchTextWatcher implements TextWatcher {
  final BaseSearchBar searchBar;

  public SearchTextWatcher(BaseSearchBar searchBar) {
    this.searchBar = searchBar;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable s) {
    searchBar.processAfterTextChanged(s);
  }
}
