/*
 * Web view client that shows and enables the view only when a page finishes with no error seen and
 * the network available. It hides and disables the view on any load error, and sends link clicks
 * to an external activity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

class ErrorTrackingWebViewClient extends WebViewClient {
	final WebViewHelper listener;

	/**
	 * Nothing in this class clears it, so after one error, later page finishes keep the view
	 * hidden.
	 */
	boolean hasError;

	final WebView view;

	ErrorTrackingWebViewClient(WebViewHelper helper,
			WebView webview) {
		super();
		hasError = false;
		listener = helper;
		view = webview;
	}

	@Override
	public void onPageFinished(WebView webview, String s) {
		if (!hasError && UpdateChecker.isNetworkAvailable(listener.fileManager) && webview != null) {
			view.setVisibility(View.VISIBLE);
			view.setEnabled(true);
		}
	}

	@Override
	public void onReceivedError(WebView webview, int i, String s, String s1) {
		hasError = true;
		view.setVisibility(View.INVISIBLE);
		view.setEnabled(false);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String s) {
		boolean retVal = false;

		try {
			// Returning true stops the web view from loading the link; on a malformed URI it
			// returns false and the view loads it itself.
			Intent intent = Intent.getIntent(s
					+ DeviceQueryBuilder
							.buildQueryString(listener.fileManager));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			// Clearing these drops any explicit target parsed from the URI, so the system picks a
			// browsable activity.
			intent.setComponent(null);
			intent.setSelector(null);
			listener.fileManager.startActivity(intent);
			retVal = true;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return retVal;
	}
}
