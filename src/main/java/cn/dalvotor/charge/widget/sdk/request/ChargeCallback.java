package cn.dalvotor.charge.widget.sdk.request;

import cn.dalvotor.charge.widget.sdk.net.PayCallback;

/**
 * Results of a charge as the payment screen shows them. The pay thread and the payers report
 * through PayCallback, whose calls are passed on to these methods.
 */
public interface ChargeCallback extends PayCallback {

	void onChargeHint();

	void onChargeSuccess(String msg);

	void onPaySuccess();

	void onChargeFail(String msg);

	void onPayFail();

	default void onOrderPaid() {
		onPaySuccess();
	}

	default void onPayFailed(String msg) {
		onChargeFail(msg);
	}

	default void onSuccess() {
		onPaySuccess();
	}

	default void onPending(String msg) {
		onChargeSuccess(msg);
	}

	default void onFailure() {
		onPayFail();
	}
}
