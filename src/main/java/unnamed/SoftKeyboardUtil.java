/*
 * Toggles and hides the soft keyboard through one shared InputMethodManager. initialize must set
 * that manager first; until then toggleKeyboard and hideKeyboard do nothing.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyboardUtil {
    /**
     * We use one static InputMethodManager instance
     */
    private static InputMethodManager inputMethodManager = null;
    
    private SoftKeyboardUtil() {
    }

    public static void initialize(final Context context) {
	inputMethodManager = (InputMethodManager) context
		.getSystemService( Context.INPUT_METHOD_SERVICE );
    }

    /**
     * Toggle soft keyboard
     * 
     * 
     * @param windowToken
     */
    public static void toggleKeyboard( final IBinder windowToken ) {
    	if( inputMethodManager != null )
    	{
		    // SHOW_FORCED keeps the keyboard open until it is hidden explicitly; 0 passes no hide
		    // flags.
		    inputMethodManager.toggleSoftInputFromWindow( windowToken,
			    InputMethodManager.SHOW_FORCED, 0 );
    	}
    }
    
    /**
     * Hide soft keyboard
     * 
     * @param windowToken
     */
    public static void hideKeyboard(final IBinder windowToken) {
      if(inputMethodManager != null)
      {
        inputMethodManager.hideSoftInputFromWindow( windowToken, 0 );
      }
    }
}
