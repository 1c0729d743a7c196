/* Stand-in for the MCH channel SDK: the result message of a payment. */
package com.mchsdk.open;

public interface PayCallback {
    void callback(String msg);
}
