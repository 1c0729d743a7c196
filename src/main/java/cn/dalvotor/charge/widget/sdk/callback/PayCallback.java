package cn.dalvotor.charge.widget.sdk.callback;

/**
 * 支付结果回调, as AlipayPayer's PayResultHandler reports the payment SDK's answer.
 */
public interface PayCallback {

	void onSuccess();

	/**
	 * The payment is not confirmed yet; msg tells the user so.
	 */
	void onPending(String msg);

	void onFailure();
}
