/* Stand-in for the MCH channel SDK: observer of its login. */
package com.mchsdk.open;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
