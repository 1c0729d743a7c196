/*
 * Holds a webview page activity and its host activity; it stores both and has no behavior.
 */
package cn.dalvotor.charge.widget.sdk;

import android.app.Activity;

public class WebviewPageHelper {

    final WebviewPageActivity activity;
    private Activity hostActivity;

    public WebviewPageHelper(WebviewPageActivity activity, Activity host) {
        this.activity = activity;
        this.hostActivity = host;
    }
}
