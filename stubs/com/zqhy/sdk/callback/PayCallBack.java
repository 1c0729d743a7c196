/* Stand-in for the BTGame (zqhy) channel SDK: the result of BTGameTWSDKApi.pay. */
package com.zqhy.sdk.callback;

public interface PayCallBack {
    void onPaySuccess(String message);

    void onPayFailure(String message);

    void onPayCancel();
}
