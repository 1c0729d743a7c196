/*
 * Passes a result string from a background RequestTask to its PayCallback on the Looper thread
 * that created this handler; a null callback drops every message.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import android.os.Handler;
import android.os.Message;

class CallbackHandler extends Handler {

    final PayClient client;

    CallbackHandler(PayClient client, PayCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    private final PayCallback callback;

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (callback == null) {
            return;
        }
        String result = (String) msg.obj;
        callback.onResult(result);
    }
}
