/* Stand-in for the YouxiFan SDK's payment listener (billing service that can't be had here). */
package com.game.sdk.domain;

public interface OnPaymentListener {

	void paymentSuccess(PaymentCallback callback);

	void paymentError(PaymentErrorMsg msg);
}
