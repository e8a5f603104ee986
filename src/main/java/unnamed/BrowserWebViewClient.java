/*
 * Handles the WebView's page events. After a load or a load error it may show a local banner
 * through BannerWebViewHelper, and each link the page opens goes to an outside activity with a
 * device query string appended. Both page callbacks clear the shared static bannerShown flag.
 * hasError is never reset, so after one error every later finished load takes the error branch.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URISyntaxException;

final class BrowserWebViewClient extends WebViewClient {
	boolean hasError = false;
	final Context context;
	final WebView webView;

	BrowserWebViewClient(Context context, WebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// A clean load shows the local banner only when one was up and the cache is empty, and it
		// saves the current locale.
		if ((hasError == false) && (view != null)) {
			if ((BannerWebViewHelper.bannerShown == true) && (BannerWebViewHelper.isCacheEmpty(context) == true)) {
				BannerWebViewHelper.loadLocalBanner(webView, context);
			}
			BannerWebViewHelper.saveCurrentLocale(context);
		} else if (BannerWebViewHelper.bannerShown) {
			BannerWebViewHelper.loadLocalBanner(webView, context);
		}

		BannerWebViewHelper.bannerShown = false;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		hasError = true;
		if (BannerWebViewHelper.bannerShown) {
			BannerWebViewHelper.loadLocalBanner(webView, context);
		}
		BannerWebViewHelper.bannerShown = false;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True tells the WebView the app handled the link. A bad URI or no matching activity
		// leaves it false, so the WebView loads the link itself.
		boolean override = false;
		try {
			final Intent intent = Intent.parseUri(url + DeviceQueryBuilder.buildQueryString(context), 0);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setComponent(null);
			intent.setSelector(null);
			context.startActivity(intent);
			override = true;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
		return override;
	}
}
