/* Stand-in for the BTGame (zqhy) channel SDK: the choice made in the exit view of BTGameTWSDKApi.exit. */
package com.zqhy.sdk.callback;

public interface ExitCallBack {
    void onExit();

    void onContinueGame();

    void onCancel();
}
