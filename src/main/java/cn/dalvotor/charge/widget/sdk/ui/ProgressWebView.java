/*
 * Web view with a horizontal progress bar laid over its content. Both constructors add the bar and
 * install ProgressWebViewClient and ProgressWebChromeClient, each given this view. onScrollChanged
 * keeps the bar at the visible top edge.
 */
package cn.dalvotor.charge.widget.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.dalvotor.charge.widget.sdk.util.DensityUtil;

public class ProgressWebView extends WebView {

    public ProgressBar progressBar;
    TextView titleView;

    /**
     * Here the bar height is 6 raw pixels, while the one-argument constructor converts 6 dp with
     * DensityUtil.
     */
    public ProgressWebView(Context context, AttributeSet attrs) {
	super(context, attrs);
	progressBar = new ProgressBar(context, null,
		android.R.attr.progressBarStyleHorizontal);
	AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, 6, 0, 0);
	progressBar.setLayoutParams(lp);
	addView(progressBar);
	setWebViewClient(new ProgressWebViewClient(this));
	setWebChromeClient(new ProgressWebChromeClient(this));
    }

    public ProgressWebView(Context context) {
	super(context);
	progressBar = new ProgressBar(context, null,
		android.R.attr.progressBarStyleHorizontal);
	AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT,
		DensityUtil.dpToPx(context, 6), 0, 0);
	progressBar.setLayoutParams(lp);
	addView(progressBar);
	setWebViewClient(new ProgressWebViewClient(this));
	setWebChromeClient(new ProgressWebChromeClient(this));
    }

    /**
     * AbsoluteLayout positions are in content coordinates, so copying the scroll offset into x and
     * y follows the scroll; for example, scrolled to y 400, the bar is placed at y 400.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
	// 进度条跟随滚动位置，保持在可见区域顶部
	AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar
		.getLayoutParams();
	lp.x = l;
	lp.y = t;
	progressBar.setLayoutParams(lp);
	super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setTitle(TextView titleView) {
	this.titleView = titleView;
    }
}
