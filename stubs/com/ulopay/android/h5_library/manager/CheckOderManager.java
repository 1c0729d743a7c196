/*
 * Stand-in for the ulopay H5 library's CheckOderManager: asks the payment server for the state of
 * a prepaid order (SUCCESS, NOTPAY, CLOSED, ...) off the main thread and hands it to the listener
 * on the activity's main thread; nothing is reported when the server can't be reached. The server
 * here is the pay stand-in (PayServer, path /pay/orderquery), which answers NOTPAY until a test
 * marks the order paid.
 */
package com.ulopay.android.h5_library.manager;

import android.app.Activity;

import com.ulopay.android.h5_library.utils.HttpClientManager;

import example.pay.PayServer;

import java.util.HashMap;

import org.json.JSONObject;

public class CheckOderManager {

    public interface QueryPayListener {
        void getPayState(String state);
    }

    public void checkState(final Activity activity, final String mchId, final String prepayId,
            final QueryPayListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("mch_id", mchId);
                params.put("prepay_id", prepayId);
                try {
                    String reply = HttpClientManager.getInstance().post(PayServer.baseUrl() + "pay/orderquery", params);
                    final String state = new JSONObject(reply).getString("trade_state");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.getPayState(state);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
