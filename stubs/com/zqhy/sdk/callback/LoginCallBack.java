/* Stand-in for the BTGame (zqhy) channel SDK: the result of BTGameTWSDKApi.login. */
package com.zqhy.sdk.callback;

public interface LoginCallBack {
    void onLoginSuccess(String username, String token);

    void onLoginFailure(String message);

    void onLoginCancel();
}
