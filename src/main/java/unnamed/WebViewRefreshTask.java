package unnamed;

import android.webkit.WebView;

import java.util.TimerTask;

class WebViewRefreshTask extends TimerTask {
	final WebViewHelper listener;

	final WebView view;

	WebViewRefreshTask(WebViewHelper helper, WebView webview) {
		listener = helper;
		view = webview;
	}

	@Override
	public void run() {
		// Runs on the Timer's own thread; the web view is set up on the main thread.
		view.post(new Runnable() {
			public void run() {
				listener.setupWebView(view);
			}
		});
	}
}
