/* Stand-in for the MCH channel SDK: the choice made in its exit view (-2 exit, -4 back to game). */
package com.mchsdk.open;

public class GPExitResult {
    public int mResultCode;

    public GPExitResult(int resultCode) {
        mResultCode = resultCode;
    }
}
