/* Stand-in for the BTGame (zqhy) channel SDK: the result of BTGameTWSDKApi.reFreshGameData. */
package com.zqhy.sdk.callback;

public interface GameDataReFreshCallBack {
    void reFreshOk();

    void reFreshFailure(String message);
}
