/* Stand-in for the SMWL (x7) channel SDK: payment reports of SMPlatformManager.Pay. */
package com.smwl.smsdk.abstrat;

public interface SMPayListener {
    void onPaySuccess(Object obj);

    void onPayFailed(Object obj);

    void onPayCancell(Object obj);
}
