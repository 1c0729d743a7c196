/* Stand-in for the MCH channel SDK: observer of its exit view. */
package com.mchsdk.open;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult result);
}
