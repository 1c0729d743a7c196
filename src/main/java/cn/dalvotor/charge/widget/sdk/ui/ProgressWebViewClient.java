package cn.dalvotor.charge.widget.sdk.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.dalvotor.charge.widget.sdk.util.Logger;

/**
 * 进度loadingwv
 */
class ProgressWebViewClient extends WebViewClient {
	final ProgressWebView webView;

	ProgressWebViewClient(ProgressWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url,
			boolean isReload) {
		Logger.d("ProgressWebView", "doUpdateVisitedHistory url="
				+ url);
		super.doUpdateVisitedHistory(view, url, isReload);
	}

	/**
	 * The explicit loadUrl runs only when there is history and a hit test result, and then returns
	 * true; otherwise, and when an exception is printed, returning false leaves the load to the WebView.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			WebView.HitTestResult hitTestResult = view.getHitTestResult();
			if (view.canGoBack() && hitTestResult != null) {
				Logger.d("ProgressWebView",
						"shouldOverrideUrlLoading url=" + url);
				view.loadUrl(url);
				return true;
			} else {
				Logger.log("!view.canGoBack()");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
