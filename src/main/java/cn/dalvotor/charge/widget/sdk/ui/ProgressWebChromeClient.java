/*
 * Mirrors a ProgressWebView's page loading onto its progress bar and shows the page title in its
 * title view when one is present.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.dalvotor.charge.widget.sdk.util.Logger;

/**
 * 进度loadingwv
 */
public class ProgressWebChromeClient extends WebChromeClient {

	final ProgressWebView webView;

	public ProgressWebChromeClient(ProgressWebView webView) {
		super();
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		Logger.log(" onProgressChanged  + newProgress" + newProgress);
		// At 100 the bar is hidden; any lower value makes it visible again and sets its progress,
		// so the bar returns for a new load.
		if (newProgress == 100) {
			webView.progressBar.setVisibility(View.GONE);
		} else {
			if (webView.progressBar.getVisibility() == View.GONE)
				webView.progressBar.setVisibility(View.VISIBLE);
			webView.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		Logger.log("webview title:" + view.getTitle());
		if (webView.titleView != null && !TextUtils.isEmpty(view.getTitle())) {
			// The title comes from the view, not the parameter. Titles over ten characters are
			// cut: a 12-character title becomes its first 10 characters plus "...".
			title = view.getTitle();
			if (title.length() > 10) {
				title = title.substring(0, 10) + "...";
			}
			webView.titleView.setText(title);
		}
	}
}
