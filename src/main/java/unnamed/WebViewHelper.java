/*
 * Configures and controls the banner WebView on the file manager screen. setupWebView installs a
 * client, enables JavaScript, clears the banner cache after a locale change and then picks a
 * banner source. hideWebView hides and disables the view. scheduleRevealWebView styles it and
 * arranges for a WebViewRefreshTask to run five seconds later, with hideTimer holding the one
 * pending schedule.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ListView;

import com.qo.android.base.ResourceHelper;
import com.qo.android.filemanager.QuickofficeFileManager;

import java.util.Timer;

public class WebViewHelper {

	QuickofficeFileManager fileManager;
	
	public WebViewHelper(QuickofficeFileManager fileManager) {
		this.fileManager = fileManager;
	}
	
	
	//needed so that we can cancel the revealer when this one is called
	Timer hideTimer = null;
	
	/**
	 * Sets up webView using webViewClient and other WebKit settings.
	 * Responsible for loading the banner.
	 */
	final void setupWebView(final WebView wv1) {
		BrowserWebViewClient setupWebViewClient = new BrowserWebViewClient(fileManager, wv1);

		wv1.setWebViewClient(setupWebViewClient);

		WebSettings settings = wv1.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setJavaScriptEnabled(true);

		boolean localeHasChanged = BannerWebViewHelper.hasLocaleChanged(fileManager);
		if (localeHasChanged) {
			// The cache is cleared before the cache checks below, so they see its state after
			// clearing.
			BannerWebViewHelper.clearCache(fileManager);
		}

		// Check for connection.
		boolean connected = UpdateChecker.isNetworkAvailable(fileManager);
		// An empty cache picks a network load when connected and the local banner when offline; a
		// non-empty cache is used in both cases.
		if (connected) {
			
			if (BannerWebViewHelper.isCacheEmpty(fileManager)) {
				BannerWebViewHelper.loadBanner(fileManager, wv1);
			} else {
				BannerWebViewHelper.loadCachedBanner(wv1);
			}
		} else {
			if (BannerWebViewHelper.isCacheEmpty(fileManager)) {
				BannerWebViewHelper.loadLocalBanner(wv1,fileManager);
			} else {
				BannerWebViewHelper.loadCachedBanner(wv1);
			}
		}

	}

	public void hideWebView(){
		WebView wv1 = (WebView)fileManager.findViewById(ResourceHelper.getViewId("wv1"));
		wv1.setVisibility(View.INVISIBLE);
		wv1.setEnabled(false);
	}
	
	
	
	public void scheduleRevealWebView() {
		WebView wv1 = (WebView)fileManager.findViewById(ResourceHelper.getViewId("wv1"));

		/**
		 * Use the colors from the filelist in the webview backgroundColor.
		 */
		int backgroundColor = ((ListView) fileManager
				.findViewById(ResourceHelper.getViewId("filelist"))).getSolidColor();
		wv1.setBackgroundColor(backgroundColor);

		wv1.setNextFocusUpId(ResourceHelper.getViewId("filelist"));
		wv1.setVerticalScrollbarOverlay(true);
		wv1.setVerticalScrollBarEnabled(false);

		//Schedule this to occur in 5 seconds.
		WebViewRefreshTask revealWebview = new WebViewRefreshTask(this, wv1);
		// Cancelling discards any earlier pending task, so only the latest call takes effect. A
		// fresh Timer is needed because a cancelled Timer rejects new tasks.
		if (hideTimer != null)
			hideTimer.cancel();
		hideTimer = new Timer();
		hideTimer.schedule(revealWebview, 5000);
	}
	
}
