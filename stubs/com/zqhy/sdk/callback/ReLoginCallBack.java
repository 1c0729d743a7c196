/* Stand-in for the BTGame (zqhy) channel SDK: the channel asks the game to log in again. */
package com.zqhy.sdk.callback;

public interface ReLoginCallBack {
    void onReLogin();
}
