package cn.dalvotor.commonsdk.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import cn.dalvotor.commonsdk.futils.FLogger;
import cn.dalvotor.commonsdk.futils.UIUtil;

import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class DalvotorH5PayActivity extends Activity {
    String url;
    WebView webView;
    ImageView closeButton;
    private Activity activity;
    Map<String, String> headers = new HashMap<String, String>();
    private String logTag = "dalvotor_common";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name through getIdentifier rather than through generated R
        // constants, so they resolve in whatever package hosts this activity.
        setContentView(getResources().getIdentifier("dalvotor_cutpay_webview", "layout", getPackageName()));
        url = getIntent().getStringExtra("url");
        activity = this;
        webView = (WebView) findViewById(getResources().getIdentifier("dalvotor_webview", "id", getPackageName()));
        closeButton = (ImageView) findViewById(getResources().getIdentifier("dalvotor_img_btn_close", "id", getPackageName()));
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Result code 1 is what the launching activity receives when the user closes the
                // page.
                setResult(1);
                finish();
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                FLogger.d(logTag, "准备加载:" + url);
                if (url.startsWith("weixin://wap/pay?")) { // 如果是微信支付
                    try {
                        FLogger.d(logTag, "准备调起微信..");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {

                        // An ActivityNotFoundException message means no installed app handles the
                        // scheme, which gets its own toast. Any other error is logged and shown as
                        // a general payment error. Either way the activity finishes.
                        if (e.getMessage().contains("No Activity found")) {
                            UIUtil.toastShortOnMain(activity, "微信未安装或者版本太低.");
                            finish();
                        } else {
                            UIUtil.toastShortOnMain(activity, "支付异常");
                            finish();
                            FLogger.Ex(logTag, e);
                        }

                    }
                } else if (isAlipayUrl(url)) { // 如果是支付宝
                    FLogger.d(logTag, "准备调起支付宝..");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        finish();
                        // Returns false after starting the external app, while the weixin branch
                        // falls through to return true.
                        return false;
                    } catch (Exception e) {

                        if (e.getMessage().contains("No Activity found")) {
                            UIUtil.toastShortOnMain(activity, "支付宝未安装或者版本太低.");
                            finish();
                        } else {
                            FLogger.Ex(logTag, e);
                            UIUtil.toastShortOnMain(activity, "支付异常");
                            finish();
                        }
                    }
                } else {
                    // Any other url is left for the WebView to load itself.
                    return false;
                }
                return true;
            }

            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {

                // Cancelling aborts the load whenever the certificate check fails.
                handler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, android.webkit.JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });
        WebSettings settings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content on API 21 and up.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true); // 设置可以访问文件
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setSupportZoom(true); // 设置可以支持缩放
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8"); // 设置编码格式
        PayJsBridge payJsBridge = new PayJsBridge(this);
        // Page JavaScript sees the bridge object under the name webView.
        webView.addJavascriptInterface(payJsBridge, "webView");
        headers.put("User-Agent", "Android");
        webView.loadUrl(url, headers);


    }

    public boolean isAlipayUrl(String url) {
        return url.startsWith("alipays:") || url.startsWith("alipay")
                || Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && url.contains("startapp");
    }


    public class PayJsBridge {
        private Activity activity;

        public PayJsBridge(Activity activity) {
            this.activity = activity;
        }
    }

}
