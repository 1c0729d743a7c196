/*
 * Runs on a worker thread, posting to the URL through the shared PayClient, reading the whole body
 * and handing it, undecrypted, to the handler as a String message.
 */
package cn.dalvotor.charge.widget.sdk.pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dalvotor.charge.widget.sdk.util.Logger;

import java.io.InputStream;

class RequestTask implements Runnable {
    final PayClient client;
    private final String url;
    private final String params;
    private final Handler handler;

    RequestTask(PayClient client, String url, String params, Handler handler) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.handler = handler;
    }

    @Override
    public void run() {
        InputStream is = client.post(url, params);
        String result = client.readStream(is);
        // readStream already returns empty rather than null, so this keeps obj a non-null String
        // for CallbackHandler's cast.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }
        Logger.log("response result:" + result);
        Message message = new Message();
        message.obj = result;
        handler.sendMessage(message);
    }
}
