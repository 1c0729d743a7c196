/* Stand-in for the SMWL (x7) channel SDK: the result of SMPlatformManager.init. */
package com.smwl.smsdk.abstrat;

public interface SMInitListener {
    void onSuccess();

    void onFail(String msg);
}
