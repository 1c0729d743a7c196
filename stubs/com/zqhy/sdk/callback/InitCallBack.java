/* Stand-in for the BTGame (zqhy) channel SDK: the result of BTGameTWSDKApi.init. */
package com.zqhy.sdk.callback;

public interface InitCallBack {
    void onInitSuccess();

    void onInitFailure(String message);
}
