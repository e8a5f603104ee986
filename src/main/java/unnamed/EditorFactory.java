/*
 * Picks the search bar for an activity: a QuickwordSearchBar using the page control for a
 * Quickword, otherwise a QuicksheetSearchBar without it.
 */
package unnamed;

import android.app.Activity;

import com.qo.android.quickword.PageControl;
import com.qo.android.quickword.Quickword;

public class EditorFactory {
	public static PopupController createEditor(Activity activity, PageControl pageControl, CharSequence title) {
		if (activity instanceof Quickword) {
			return new QuickwordSearchBar(activity, pageControl,title);
		} else
			return new QuicksheetSearchBar(activity,title);
		
		
	}

}
