/* Stand-in for the Mocuz pay SDK: payment reports of MocuzSDK.pay. */
package com.mocuz.paysdk;

public interface MocuzPayCallback {
    void onPaySuccess(String orderId, String amount, String gameId, String extra);

    void onPaySuccess(String prepayId);

    void onPayFail();

    void onPayCancle();
}
