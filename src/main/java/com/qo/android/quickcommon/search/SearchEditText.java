/*
 * Text field that lets the back key close the search bar it belongs to. When the back key is
 * released, it hides the soft keyboard and cancels the bar before the input method sees the key.
 */
package com.qo.android.quickcommon.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SearchEditText extends EditText {

	public SearchEditText(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}	
	
	BaseSearchBar searchBar;

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Without a linked bar, back keys go through normal input handling.
		if (searchBar != null) {
			// Acting only on ACTION_UP means one press cancels the bar once; returning true
			// consumes the key.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
					&& event.getAction() == KeyEvent.ACTION_UP) {
				InputMethodManager imm = (InputMethodManager) getContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
				searchBar.cancel();
				return true;
			}
		}
		return super.dispatchKeyEventPreIme(event);
	}
	
	public void setSearchBar(BaseSearchBar searchBar) {
		this.searchBar = searchBar;
	}
}
